/*
 * Searches the city list off the main thread and shows the matches in CitySettingActivity.
 * onPreExecute starts the spinner and hides both the list and the no-result panel. doInBackground
 * loads and filters cities for the query in params[0]. onPostExecute stops the spinner, installs a
 * new CityAdapter and picks which panel to show. The query field is written in the background step
 * and read in the result step, which AsyncTask always runs after it.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.rendalia.lockscreen.model.WeatherCity;
import com.rendalia.lockscreen.ui.activity.CitySettingActivity;

import java.util.ArrayList;
import java.util.List;

public class CitySearchTask extends AsyncTask {
    String query;
    final CitySettingActivity activity;

    boolean running = false;

    public CitySearchTask(CitySettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null, not an empty list, whenever anything fails: a missing argument, a load or
     * filter exception (which is logged), or an OutOfMemoryError (which is dropped silently). The
     * cached city list is used first, and only a null or empty cache triggers updateCities.
     */
    protected List<WeatherCity> loadCities(String... arg) {
        List<WeatherCity> cities = null;
        List<WeatherCity> citiesAll = new ArrayList<WeatherCity>();
        try {
            query = arg[0];
            citiesAll = WeatherManager.getInstance().getCities();
            if (citiesAll == null || citiesAll.size() <= 0) {
                citiesAll = WeatherManager.getInstance().updateCities();
            }
            cities = CitySettingActivity.filterCities(activity, citiesAll, query);
        } catch (Exception e) {
            LogUtil.error("GetCitiesTask", "GetCitiesTask", e);
        } catch (OutOfMemoryError e) {
        }
        return cities;
    }

    protected void showCities(List<WeatherCity> cities) {
        super.onPostExecute(cities);
        // Reports the query and whether it matched anything: for example, three matches report
        // true, while null or an empty list report false.
        ReportHelper.reportLog(query,cities != null && cities.size()> 0);
        CitySettingActivity.getImgProgress(activity).clearAnimation();
        CitySettingActivity.getImgProgress(activity).setVisibility(View.GONE);
        try {
            // The adapter is rebuilt even for null results; only the choice of panel below depends
            // on the result count.
            CitySettingActivity.setSearchResults(activity,cities);
            CitySettingActivity.setSearchAdapter(activity,new CityAdapter(activity, CitySettingActivity
                    .getSearchResults(activity)));
            CitySettingActivity.getCityListView(activity).setAdapter(
                    CitySettingActivity.getSearchAdapter(activity));
            if (cities != null && cities.size() > 0) {
                CitySettingActivity.getLayoutSearchCity(activity).setVisibility(View.VISIBLE);
                CitySettingActivity.getCityListView(activity).setVisibility(View.VISIBLE);
                CitySettingActivity.getLayoutNoResult(activity).setVisibility(View.GONE);
            } else {
                CitySettingActivity.getLayoutSearchCity(activity).setVisibility(View.GONE);
                CitySettingActivity.getLayoutNoResult(activity).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.error("CitySettingActivity", "CitySettingActivity", e);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCities((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showCities((List<WeatherCity>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        CitySettingActivity.rotateView(activity,
                CitySettingActivity.getImgProgress(activity));
        CitySettingActivity.getLayoutSearchCity(activity).setVisibility(View.VISIBLE);
        CitySettingActivity.getLayoutNoResult(activity).setVisibility(View.GONE);
        CitySettingActivity.getImgProgress(activity).setVisibility(View.VISIBLE);
        CitySettingActivity.getCityListView(activity).setVisibility(View.GONE);
    }
}
