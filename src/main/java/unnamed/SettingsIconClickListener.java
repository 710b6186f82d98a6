/*
 * Click handler for the create-icon control on the advanced settings screen. It looks for an
 * existing shortcut by the settings title string and adds one only when none is found.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.AdvancedSettingActivity;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

/** Puts a launcher shortcut to the settings home screen on the desktop, once. */
public class SettingsIconClickListener implements View.OnClickListener {
    final AdvancedSettingActivity activity;

    public SettingsIconClickListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.title_activity_lock_settings);
        if (!AppUtils.hasShortcut(activity, title)) {
            AppUtils.createShortcut(activity, AppHomeActivity.class, R.drawable.ic_launcher, title);
        }
        // This runs whether or not a shortcut was added, so the screen's icon control is refreshed
        // after every click.
        activity.updateCreateIcon();
    }
}
