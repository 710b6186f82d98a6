/*
 * Turns each location report from LocationMgr into a weather request. It records when the report
 * arrived and starts a FetchWeatherTask with the coordinates. The saved city, state, ISO country
 * code and city JSON are added only when automatic city selection is off.
 * WeatherManager.startLocationUpdates registers this receiver.
 */
package unnamed;

import com.rendalia.lockscreen.location.LocationMgr;

public class LocationReceiver2 implements LocationInfoCallback {

    final WeatherManager manager;

    public LocationReceiver2(WeatherManager weatherManager) {
        this.manager = weatherManager;
    }

    @Override
    public void onLocationInfo(LocationMgr.LocationInfo info) {
        try {
            LogUtil.info("WeatherMgronReceive", String.valueOf(System.currentTimeMillis()));
            // loadWeather measures its two-hour freshness window from this timestamp, and it is
            // written before the fetch starts, so a failed fetch still counts as recent.
            AppPrefs.putLongPref("weatherTime", System.currentTimeMillis());
            String correctCity = "";
            boolean automaticLocation = AppPrefs.getBooleanPref("weather_city_automatic");
            if (automaticLocation) {
                // The ten arguments map one to one onto objects[0] to objects[9] in fetchWeather,
                // so their order has to match what ApiService.fetchWeather expects.
                new FetchWeatherTask(manager).execute(String.valueOf(info.latitude), String.valueOf(info.longitude), correctCity, "3", "", "2", "", "1", "", CommonUtils.getLanguageShortCode(manager.context));
            } else {
                String strCity = AppPrefs.getStringPref("weather_city");
                String strState = AppPrefs.getStringPref("weather_state");
                String strCountryCode = AppPrefs.getStringPref("weather_country_iso");
                String strCityJson = AppPrefs.getStringPref("weather_city_json");
                new FetchWeatherTask(manager).execute(String.valueOf(info.latitude), String.valueOf(info.longitude), strCity, "3", strState, "2", strCountryCode, "1", strCityJson, CommonUtils.getLanguageShortCode(manager.context));
            }
        } catch (Exception e) {
            LogUtil.error("MyLocation.onReceive", "MyLocation.onReceive", e);
        }
    }
}
