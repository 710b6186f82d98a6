/*
 * Applies the saved language preference in the background. Afterwards, on the main thread, it sets
 * the temperature unit from the country and releases the top view. The task uses the raw AsyncTask
 * type, so doInBackground converts its arguments to Context[] and onPostExecute casts the result.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Arrays;

public class SetLanguageTask extends AsyncTask {

    Context context;

    private void updateTemperatureUnit(){
        String locale = CommonUtils.getLocalCountry(context);
        // This is a substring search in one comma-joined string. For example, "US" gives F and
        // "DE" gives C.
        if("US,BS,BZ,KY,PW,AS,VI".indexOf(locale)!=-1){
            AppPrefs.putStringPref("weather_temperature_unit", "F");
        }else{
            AppPrefs.putStringPref("weather_temperature_unit", "C");
        }
    }
    protected Boolean setLanguage(Context... params) {
        // 切换语言
        try {
            // The context is kept in the field so updateTemperatureUnit can use it later in
            // onPostExecute.
            context = params[0];
            CommonUtils.setLanguage(context,
                    AppPrefs.getStringPref("language"));

        } catch (Exception e) {
            LogUtil.error("SetLanguageTask", "SetLanguageTask", e);
        }
        // Returns true even when setting the language failed; the failure is only logged.
        return true;
    }

    protected void afterSetLanguage(Boolean result) {
        super.onPostExecute(result);

        try {
            updateTemperatureUnit();
            BackgroundManager.getInstance().releaseTopView();
        } catch (Exception e) {
            LogUtil.error("onPostExecute", "onPostExecute", e);
        }

    }

    @Override
    protected Object doInBackground(Object... objects) {
        // Arrays.copyOf throws ArrayStoreException if any argument is not a Context, and that
        // happens outside the try in setLanguage.
        return setLanguage(Arrays.copyOf(objects, objects.length, Context[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        afterSetLanguage((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
