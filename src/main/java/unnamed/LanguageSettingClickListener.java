/*
 * Opens LanguageSettingActivity for a result with request code 1002. The outcome returns to the
 * home activity's onActivityResult tagged with 1002.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.LanguageSettingActivity;

public class LanguageSettingClickListener implements View.OnClickListener {

    public LanguageSettingClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, LanguageSettingActivity.class);
        activity.startActivityForResult(intent, 1002);
    }

    final AppHomeActivity activity;
}
