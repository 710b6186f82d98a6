/*
 * Loads the saved city history on a background thread through CitySettingActivity.loadCityHistory.
 * On the UI thread it then fills the current-city label from AppPrefs and binds the activity's
 * history cities to a new CityAdapter. The empty check uses the loaded result, while the adapter
 * is built from the activity's history field.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.WeatherCity;
import com.rendalia.lockscreen.ui.activity.CitySettingActivity;

import java.util.List;

public class CityLoadTask extends AsyncTask<String, Void, List<WeatherCity>> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public CityLoadTask(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<WeatherCity> doInBackground(String... params) {
        // This runs off the main thread, so the work done by loadCities must not touch views.
        return this.loadCities(params);
    }

    @Override
    protected void onPostExecute(List<WeatherCity> result) {
        // Runs on the main thread, which is why all view updates happen in updateCityViews.
        this.updateCityViews(result);
    }

    protected List<WeatherCity> loadCities(String[] params) {
        // 加载历史点Data
        return CitySettingActivity.loadCityHistory(activity);
    }

    protected void updateCityViews(List<WeatherCity> result) {
        super.onPostExecute(result);

        // In automatic mode the label always shows the auto-location text, whatever city values
        // are stored.
        if (AppPrefs.getBooleanPref("weather_city_automatic")) {
            CitySettingActivity.getTvCity(activity).setText(activity.getString(R.string.lbl_current_city) + activity.getString(R.string.lbl_auto_location));
        } else {
            // The keyword holds the country name, query holds the city and cityName holds the
            // state. The label joins them as city,state,country, for example
            // "Springfield,IL,United States", or as city,country when the state is empty.
            CitySettingActivity.setKeyword(activity, AppPrefs.getStringPref("weather_country_name"));
            CitySettingActivity.setQuery(activity, AppPrefs.getStringPref("weather_city"));
            CitySettingActivity.setCityName(activity, AppPrefs.getStringPref("weather_state"));
            if (StringUtils.isNotEmpty(CitySettingActivity.getQuery(activity))) {
                if (StringUtils.isNotEmpty(CitySettingActivity.getCityName(activity))) {
                    CitySettingActivity.getTvCity(activity).setText(activity.getString(R.string.lbl_current_city)
                            + CitySettingActivity.getQuery(activity) + ","
                            + CitySettingActivity.getCityName(activity) + ","
                            + CitySettingActivity.getKeyword(activity));
                } else {
                    CitySettingActivity.getTvCity(activity).setText(activity.getString(R.string.lbl_current_city)
                            + CitySettingActivity.getQuery(activity) + ","
                            + CitySettingActivity.getKeyword(activity));
                }
            } else {
                // With no stored city, the label falls back to the auto-location text even though
                // automatic mode is off.
                CitySettingActivity.getTvCity(activity).setText(activity.getString(R.string.lbl_current_city)
                        + activity.getString(R.string.lbl_auto_location));
            }
        }
        // History cities become the search results, so CityItemClickListener indexes into the same
        // list the adapter displays.
        CitySettingActivity.setSearchResults(activity, CitySettingActivity.getHistoryCities(activity));
        CitySettingActivity.setSearchAdapter(activity, new CityAdapter(activity,
                CitySettingActivity.getSearchResults(activity)));
        CitySettingActivity.getCityListView(activity).setAdapter(CitySettingActivity.getSearchAdapter(activity));
        // A null or empty result hides the search-city area and shows the no-result view.
        if (result == null || result.size() == 0) {
            CitySettingActivity.getLayoutSearchCity(activity).setVisibility(View.GONE);
            CitySettingActivity.getLayoutNoResult(activity).setVisibility(View.VISIBLE);
        } else {
            CitySettingActivity.getLayoutSearchCity(activity).setVisibility(View.VISIBLE);
            CitySettingActivity.getCityListView(activity).setVisibility(View.VISIBLE);
            CitySettingActivity.getLayoutNoResult(activity).setVisibility(View.GONE);
        }
    }

    final CitySettingActivity activity;
}
