/*
 * Handles a tap on a city row. It takes the WeatherCity at the tapped position from the activity's
 * search results and saves it as the weather location in AppPrefs. It then updates the activity's
 * city history, stores that history as JSON, and shows the chosen name in the current-city label
 * and a toast. The location_change flag records whether the pick differs from the previously
 * stored city. Any exception is logged and swallowed, so a failure partway through leaves the
 * prefs partly updated.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.WeatherCity;
import com.rendalia.lockscreen.model.WeatherLocation;
import com.rendalia.lockscreen.ui.activity.CitySettingActivity;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CityItemClickListener implements AdapterView.OnItemClickListener {

    public CityItemClickListener(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            WeatherCity weatherCity = null;

            // The displayed name is read from the row's CityViewHolder tag rather than from the
            // WeatherCity, and it is used only for the label and the toast.
            TextView tv = ((CityViewHolder) view.getTag()).cityText;
            String city_name = tv.getText().toString();

            String selectCityName = "";
            // The position indexes the search results list, which CityLoadTask sets to the
            // activity's history cities, so it must match the list the adapter shows.
            weatherCity = CitySettingActivity.getSearchResults(activity).get(position);
            // Old and new picks are compared as city+state+ISO strings joined without separators;
            // for example, "Paris" + "" + "FR" gives "ParisFR" on both sides, so location_change
            // becomes false.
            String lastSelectCityName = AppPrefs.getStringPref("weather_city") + AppPrefs.getStringPref("weather_state") + AppPrefs.getStringPref("weather_country_iso");
            selectCityName = weatherCity.getCity() + weatherCity.getState() + weatherCity.getCountry_iso3166();
            if (lastSelectCityName.equals(selectCityName)) {
                AppPrefs.putBooleanPref("location_change", false);
            } else {
                AppPrefs.putBooleanPref("location_change", true);
            }

            // Picking the auto-location entry switches to automatic mode and leaves the stored
            // country, state and city values untouched.
            if (activity.getString(R.string.lbl_auto_location).equals(weatherCity.getCity())) {
                AppPrefs.putBooleanPref("weather_city_automatic", true);
                ReportHelper.reportLogChoose("automatic");
            } else {
                AppPrefs.putBooleanPref("weather_city_automatic", false);
                AppPrefs.putStringPref("weather_country_name", weatherCity.getCountry_name());
                AppPrefs.putStringPref("weather_country_iso", weatherCity.getCountry_iso3166());
                AppPrefs.putStringPref("weather_country", weatherCity.getCountry());
                AppPrefs.putStringPref("weather_state", weatherCity.getState());
                AppPrefs.putStringPref("weather_city", weatherCity.getCity());
                ReportHelper.reportLogChoose(JsonUtils.toJson2(weatherCity));
            }

            // When the picked city equals the stored auto-location city, the cached city JSON is
            // cleared; otherwise the full WeatherCity is stored as JSON.
            String oldCity = AppPrefs.getStringPref("weather_city_auto_location");
            if (oldCity.equals(weatherCity.getCity())) {
                AppPrefs.putStringPref("weather_city_json", "");
            } else {
                AppPrefs.putStringPref("weather_city_json", activity.gson.toJson(weatherCity));
            }

            // 更新历史记录
            if (CitySettingActivity.getWeatherLocation(activity) == null) {
                CitySettingActivity.setWeatherLocation(activity, new WeatherLocation());
            }
            if (CitySettingActivity.getHistoryCities(activity) == null) {
                CitySettingActivity.setHistoryCities(activity, new ArrayList<WeatherCity>());
            }
            // A history entry that matches on city and ISO code is kept unless it is the
            // auto-location city. In that case it is removed and the new object is appended, which
            // moves it to the end; with no match the city is simply appended. The break right
            // after remove stops the for-each before its iterator advances past the change.
            boolean existsCity = false;
            for (WeatherCity city : CitySettingActivity.getHistoryCities(activity)) {
                if (city.getCity().equals(weatherCity.getCity()) && city.getCountry_iso3166().equals(weatherCity.getCountry_iso3166())) {
                    if (city.getCity().equals(AppPrefs.getStringPref("weather_city_auto_location"))) {
                        CitySettingActivity.getHistoryCities(activity).remove(city);
                    } else {
                        existsCity = true;
                    }
                    break;
                }
            }
            if (!existsCity) {
                CitySettingActivity.getHistoryCities(activity).add(weatherCity);
            }
            // The whole history list is wrapped in the WeatherLocation and saved under
            // weather_city_history, so the stored history mirrors the in-memory list.
            CitySettingActivity.getWeatherLocation(activity).setData(CitySettingActivity.getHistoryCities(activity));
            AppPrefs.putStringPref("weather_city_history", activity.gson.toJson(CitySettingActivity.getWeatherLocation(activity)));

            CitySettingActivity.getTvCity(activity).setText(activity.getString(R.string.lbl_current_city) + city_name);
            String msg = MessageFormat.format(activity
                    .getString(R.string.lbl_language_setting), city_name);
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {
            LogUtil.error("CitySettingActivity.onItemClick", "CitySettingActivity.onItemClick", ex);
        }
    }

    final CitySettingActivity activity;
}
