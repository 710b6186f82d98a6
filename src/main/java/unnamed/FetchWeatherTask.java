/*
 * Fetches weather from the server, saves the raw reply and turns it into the WeatherManager's
 * shared model. LocationReceiver2 starts it with ten string arguments, which fetchWeather passes
 * in order to ApiService.fetchWeather. When the reply's "code" is "0", the whole reply is stored
 * under "weatherData" for CachedWeatherTask and its sections are decoded into manager.weatherData.
 * The task then records the place in preferences and sends message 1 to the manager's handler. The
 * task's own result is always null.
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

class FetchWeatherTask extends AsyncTask<String, Void, WeatherData> {

    final WeatherManager manager;

    FetchWeatherTask(WeatherManager manager) {
        this.manager = manager;
    }

    /**
     * Needs at least ten arguments; with fewer, the array access below throws, and the outer catch
     * logs it and clears the saved weather.
     */
    protected WeatherData fetchWeather(String... objects) {
        try {
            String strRet = ApiService.fetchWeather(objects[0], objects[1], objects[2], objects[3], objects[4], objects[5], objects[6], objects[7], objects[8], objects[9]);
            // An empty reply skips all decoding and leaves the saved reply, the model and the
            // preferences as they were.
            boolean hasResponse = StringUtils.isNotEmpty(strRet);
            if (hasResponse) {
                try {
                    JSONObject json = new JSONObject(strRet);
                    JSONObject weather = null;
                    String code = json.getString("code");
                    // Only the code "0" is accepted; with any other code nothing is stored and no
                    // message is sent.
                    if ("0".equals(code)) {
                        // The full reply, wrapper included, is saved before decoding because
                        // CachedWeatherTask later reads its "data" object from this exact string;
                        // if decoding below fails, the saved reply stays.
                        AppPrefs.putStringPref("weatherData", strRet);
                        weather = json.getJSONObject("data");
                        if (weather != null) {
                            Location location = null;
                            CurrentObservation ob = null;
                            Simpleforecast sf = null;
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


                            WeatherArea weatherArea;
                            weatherArea = new WeatherArea();
                            weatherArea.setLocation(location);

                            // As in CachedWeatherTask, the shared weatherData instance is filled
                            // in place and currentData then points at it.
                            manager.weatherData.setWeatherArea(weatherArea);
                            WeatherDataCurrent weatherDataCurrent = new WeatherDataCurrent();
                            weatherDataCurrent.setCurrent_observation(ob);
                            manager.weatherData.setWeatherDataCurrent(weatherDataCurrent);
                            WeatherDataForecast weatherDataForecast = new WeatherDataForecast();
                            weatherDataForecast.setSimpleforecast(sf);
                            manager.weatherData.setWeatherDataForecast(weatherDataForecast);
                            manager.currentData = manager.weatherData;

                            // These preferences are read back by LocationReceiver2 when the city
                            // is not chosen automatically, so a manual fetch reuses the last city,
                            // state and ISO country code. These calls go through the decoded
                            // location, so a reply without a "location" section throws here after
                            // the model is already updated, and the inner catch then skips the
                            // handler message.
                            AppPrefs.putStringPref("weather_country", weatherArea.getLocation().getCountry());
                            AppPrefs.putStringPref("weather_country_name", weatherArea.getLocation().getCountry_name());
                            AppPrefs.putStringPref("weather_country_iso", weatherArea.getLocation().getCountry_iso3166());
                            AppPrefs.putStringPref("weather_state", weatherArea.getLocation().getState());
                            AppPrefs.putStringPref("weather_city", weatherArea.getLocation().getCity());
                            // Clearing location_change stops loadWeather from forcing another
                            // location refresh on its next call.
                            AppPrefs.putBooleanPref("location_change", false);
                            // When automatic selection is on, or the preference was never set, the
                            // city is also kept under weather_city_auto_location.
                            boolean automatic = AppPrefs.getBooleanPrefOr("weather_city_automatic", true);
                            if (automatic) {
                                AppPrefs.putStringPref("weather_city_auto_location", weatherArea.getLocation().getCity());
                            }
                            if (manager.handler != null) {
                                Message msg = new Message();
                                msg.what = 1;
                                manager.handler.sendMessage(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Decoding and preference failures are logged and reported here without
                    // clearing the saved reply; only failures outside this block reach the outer
                    // catch.
                    String strLog = CommonUtils.getExceptionMessage(e);
                    LogUtil.error("GetWeatherDataByLaloTask", strLog);
                    Analytics.logException(e, false);
                }
            }
            return null;
        } catch (Exception e) {
            // Removing the saved reply means that the next loadWeather that finds no data in
            // memory asks for a location refresh instead of starting CachedWeatherTask.
            LogUtil.error("GetWeatherDataTask", "GetWeatherDataTask", e);
            manager.clearWeatherCache();
        }
        return null;
    }

    protected void onWeatherLoaded(WeatherData weatherData) {
        super.onPostExecute(weatherData);
    }

    @Override
    protected WeatherData doInBackground(String... params) {
        return fetchWeather(params);
    }

    @Override
    protected void onPostExecute(WeatherData weatherData) {
        onWeatherLoaded(weatherData);
    }
}
