/*
 * Holds the weather and city state shared by the weather tasks and decides how to refresh it.
 * startLocationUpdates hooks up a LocationReceiver2 and an UpdateWeatherListener. loadWeather then
 * does one of three things: it notifies the caller's handler from memory, replays the saved reply
 * through CachedWeatherTask, or asks LocationMgr for a new location, which leads on to
 * FetchWeatherTask. The tasks write weatherData, currentData and cities directly and signal the
 * handler with message 1. City lists come from a downloaded file whose version is kept in the
 * location_version preference.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.location.LocationMgr;
import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.model.WeatherCity;
import com.rendalia.lockscreen.model.WeatherData;
import com.rendalia.lockscreen.model.WeatherLocation;

import java.util.ArrayList;
import java.util.List;

public class WeatherManager {

    final Context context;

    public WeatherManager(Context context) {
        this.context = context;
    }

    public static WeatherManager getInstance() {
        return MainApp.getInstance().getWeatherManager();
    }

    LocationMgr locationMgr;
    LocationReceiver2 locationListener;
    WeatherData weatherData = new WeatherData();
    /**
     * Stays null until a weather task has filled weatherData; loadWeather uses it to tell whether
     * memory already holds data.
     */
    WeatherData currentData;
    final Handler uiHandler = new Handler();
    List<WeatherCity> cities = new ArrayList<WeatherCity>();

    final void clearWeatherCache() {
        AppPrefs.removePrefs(new String[]{"weatherData"});
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public List<WeatherCity> getCities() {
        return cities;
    }

    /**
     * Has to run before loadWeather can refresh anything, since every refresh branch there is
     * skipped while locationMgr is null.
     */
    public void startLocationUpdates() {
        locationMgr = LocationMgr.getInstance();
        locationListener = new LocationReceiver2(this);
        locationMgr.addListener(locationListener);
        UpdateManager.getInstance().addListener(new UpdateWeatherListener(this));
    }

    Handler handler;

    /**
     * Checks run in this order: a changed location or language forces a refresh; then data older
     * than 2 * 3600 * 1000 = 7,200,000 ms forces one; then data already in memory is reported at
     * once; then a saved reply is replayed. The handler given here is kept and receives the tasks'
     * later messages.
     */
    public void loadWeather(Handler handler) {
        this.handler = handler;
        long weatherTime = AppPrefs.getLongPref("weatherTime");
        long time = System.currentTimeMillis() - weatherTime;
        if (AppPrefs.getBooleanPref("location_change") || AppPrefs.getBooleanPref("language_changed")) {
            if (locationMgr != null) {
                locationMgr.refreshLocation();
            }
        } else if (time > 2 * 3600l * 1000) {
            // weather older than two hours is fetched again
            if (locationMgr != null) {
                locationMgr.refreshLocation();
            }
        } else if (currentData != null) {
            if (this.handler != null) {
                Message message = new Message();
                message.what = 1;
                this.handler.sendMessage(message);
            }
        } else {
            String strPref = AppPrefs.getStringPref("weatherData");
            if (StringUtils.isNotEmpty(strPref)) {
                new CachedWeatherTask(this).execute("");
            } else if (locationMgr != null) {
                locationMgr.refreshLocation();
            }
        }
    }

    public List<WeatherCity> loadCitiesFromFile() {
        List<WeatherCity> cities = null;
        try {
            // A missing location_version reads as 0 and a missing update info as version 1, so
            // with neither set 0 < 1 forces a download. Later calls download only when
            // regonversion exceeds the stored version, for example a stored 2 against 3, or when
            // the file is gone.
            int prefInt = AppPrefs.getIntPrefOr("location_version", 0);
            String cityFilePath = MainApp.getInstance().getFilesDir() + "/KEY_WEATHER_LOCATION.txt";
            UpdateInfo updateInfo = UpdateManager.getInstance().getUpdateInfo();
            int version = updateInfo != null ? updateInfo.regonversion : 1;
            boolean restoreCities = prefInt < version || !FileUtils.getInstance().fileExists(cityFilePath);
            if (restoreCities) {
                String json = ApiService.fetchCityList("");
                if (StringUtils.isNotEmpty(json)) {
                    FileUtils.getInstance().writePrivateFile("KEY_WEATHER_LOCATION", json);
                    // The version is saved only after a non-empty reply has been written, so a
                    // failed download is tried again on the next call.
                    AppPrefs.putIntPref("location_version", version);
                    WeatherLocation weatherLocation = JsonUtils.fromJson2(json, WeatherLocation.class);
                    cities = weatherLocation.getData();
                }
            }
        } catch (Exception e) {
            LogUtil.error("GetWeatherLocationTask", "Exception", e);
        } catch (OutOfMemoryError e) {
            LogUtil.error("GetWeatherLocationTask", "OutOfMemoryError", e);
        }
        // Null whenever no download happened, including the usual case where the file is current;
        // callers treat null as a sign to keep the existing list.
        return cities;
    }

    public void fetchCitiesIfEmpty() {
        if (cities == null || cities.size() <= 0) {
            MainApp.getInstance().getTaskExecutor().execute(new CheckCitiesTask(this, "CheckWeatherCity"), uiHandler);
        }
    }

    /**
     * Returns null when the city file is absent; otherwise it parses the same file that
     * loadCitiesFromFile writes.
     */
    public List<WeatherCity> readCitiesFromCache() {
        String cityFilePath = MainApp.getInstance().getFilesDir() + "/KEY_WEATHER_LOCATION.txt";

        if (FileUtils.getInstance().fileExists(cityFilePath)) {
            String strPresentCityList = FileUtils.getInstance().readPrivateFile("KEY_WEATHER_LOCATION");
            WeatherLocation weatherLocation = JsonUtils.fromJson2(strPresentCityList, WeatherLocation.class);
            return weatherLocation.getData();
        }
        return null;
    }

    /**
     * Runs the download check on the calling thread and returns the manager's list, which keeps
     * its previous contents when nothing new was loaded.
     */
    public List<WeatherCity> updateCities() {
        List<WeatherCity> cities = loadCitiesFromFile();
        if (cities != null) {
            this.cities = cities;
        }
        return this.cities;
    }
}
