/*
 * Applies a chosen language in the background, then tells the user and restarts the app.
 * doInBackground passes the name to CommonUtils.setLanguage and returns it even if that call
 * fails, so onPostExecute still hides the loading view, shows a toast built from the label string,
 * and restarts the app.
 */
package unnamed;

import android.widget.Toast;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.LanguageSettingActivity;
import com.rendalia.lockscreen.util.UIAsyncTask;

import java.text.MessageFormat;

public class SetLanguageTask2 extends UIAsyncTask<String, Integer, String> {

    final LanguageSettingActivity activity;

    SetLanguageTask2(LanguageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            CommonUtils.setLanguage(activity, params[0]);
        } catch (Exception e) {
            LogUtil.error("SetLanguageTask", "doInBackground", e);
        }
        // The name is returned even after a failure, so the toast always names the requested
        // language.
        return params[0];
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.setLoadingVisible(true);
    }

    @Override
    public void onPostExecute(String selectedLanguage) {
        super.onPostExecute(selectedLanguage);
        try {
            activity.setLoadingVisible(false);
            String labelTips = activity.getString(R.string.lbl_language_setting);
            // MessageFormat fills argument 0 of the label pattern with the language name.
            String resultTips = MessageFormat.format(labelTips, selectedLanguage);
            Toast.makeText(activity, resultTips, Toast.LENGTH_SHORT).show();
            CommonUtils.restartApplication(activity);
        } catch (Exception e) {
            LogUtil.error("SetLanguageTask", "onPostExecute", e);
        }
        // This runs after the try block, so the top view is released even if the toast or the
        // restart throws.
        BackgroundManager.getInstance().releaseTopView();
    }
}
