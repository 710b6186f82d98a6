/*
 * Starts LanguageSettingActivity from the AdvancedSettingActivity it was built with whenever the
 * view it is set on is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AdvancedSettingActivity;
import com.rendalia.lockscreen.ui.activity.LanguageSettingActivity;

/** Opens the language list. */
public class LanguageClickListener implements View.OnClickListener {
    final AdvancedSettingActivity activity;

    public LanguageClickListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity is both the Intent's Context and the starter, so the list opens in its
        // task.
        activity.startActivity(new Intent(activity, LanguageSettingActivity.class));
    }
}
