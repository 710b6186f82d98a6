/*
 * Rebuilds the weather model from the last server response saved under the "weatherData"
 * preference, without any network call. doInBackground hands its arguments to loadCachedWeather,
 * which decodes the saved JSON's "data" object into the WeatherManager's shared weatherData. It
 * then points currentData at that object and sends message 1 to the manager's handler, and
 * onPostExecute forwards the task result to onWeatherLoaded. WeatherManager.loadWeather starts
 * this task only when that preference is non-empty and currentData is still null.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.rendalia.lockscreen.model.WeatherArea;
import com.rendalia.lockscreen.model.WeatherArea.Location;
import com.rendalia.lockscreen.model.WeatherData;
import com.rendalia.lockscreen.model.WeatherDataCurrent;
import com.rendalia.lockscreen.model.WeatherDataCurrent.CurrentObservation;
import com.rendalia.lockscreen.model.WeatherDataForecast;
import com.rendalia.lockscreen.model.WeatherDataForecast.Simpleforecast;
import com.google.gson.Gson;

import org.json.JSONObject;

class CachedWeatherTask extends AsyncTask<String, Void, WeatherData> {

    final WeatherManager manager;

    CachedWeatherTask(WeatherManager manager) {
        this.manager = manager;
    }

    /**
     * The arguments are ignored and every path returns null, so results reach callers only through
     * the manager's fields and the handler message. All decoding happens before the first setter
     * runs, so a missing key or bad JSON section goes straight to the catch below and leaves the
     * manager's data untouched with no message sent.
     */
    protected WeatherData loadCachedWeather(String... objects) {

        try {
            WeatherArea weatherArea = null;

            JSONObject weather = null;
            JSONObject weatherJson = null;
            String strData = AppPrefs.getStringPref("weatherData");
            if (StringUtils.isNotEmpty(strData)) {
                weatherJson = new JSONObject(strData);
                weather = weatherJson.getJSONObject("data");
                if (weather != null) {
                    Location location = null;
                    CurrentObservation ob = null;
                    Simpleforecast sf = null;
                    // Each of the three sections is stored as a JSON string inside "data" and is
                    // decoded with Gson on its own; an empty string leaves that part null.
                    String strLocation = weather.getString("location");
                    if (StringUtils.isNotEmpty(strLocation)) {
                        Gson gson = new Gson();
                        location = gson.fromJson(strLocation, Location.class);
                    }
                    String strObservation = weather.getString("curr_day");
                    if (StringUtils.isNotEmpty(strObservation)) {
                        Gson gson = new Gson();
                        ob = gson.fromJson(strObservation, CurrentObservation.class);
                    }
                    String strSimpleforecast = weather.getString("forecast");
                    if (StringUtils.isNotEmpty(strSimpleforecast)) {
                        Gson gson = new Gson();
                        sf = gson.fromJson(strSimpleforecast, Simpleforecast.class);
                    }


                    // The shared weatherData object is updated in place, so a reference taken
                    // earlier from getWeatherData sees the new parts; each part gets a fresh
                    // container.
                    weatherArea = new WeatherArea();
                    weatherArea.setLocation(location);

                    manager.weatherData.setWeatherArea(weatherArea);
                    WeatherDataCurrent weatherDataCurrent2 = new WeatherDataCurrent();
                    weatherDataCurrent2.setCurrent_observation(ob);
                    manager.weatherData.setWeatherDataCurrent(weatherDataCurrent2);
                    WeatherDataForecast weatherDataForecast2 = new WeatherDataForecast();
                    weatherDataForecast2.setSimpleforecast(sf);
                    manager.weatherData.setWeatherDataForecast(weatherDataForecast2);
                    // Once currentData is set, later loadWeather calls inside the two-hour window
                    // report straight from memory instead of starting this task again.
                    manager.currentData = manager.weatherData;

                    // The handler is whatever the most recent loadWeather call passed in; when it
                    // is null the data is stored without any notice.
                    if (manager.handler != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        manager.handler.sendMessage(msg);
                    }
                }
            }
        } catch (Exception e) {
            String strLog = CommonUtils.getExceptionMessage(e);
            LogUtil.error("GetWeatherDataByLaloTask", strLog);
            Analytics.logException(e, false);
        }
        return null;
    }

    protected void onWeatherLoaded(WeatherData weatherData) {
        super.onPostExecute(weatherData);
    }

    @Override
    protected WeatherData doInBackground(String... params) {
        return loadCachedWeather(params);
    }

    @Override
    protected void onPostExecute(WeatherData weatherData) {
        onWeatherLoaded(weatherData);
    }
}
