/*
 * Opens the ignore-list screen from cleaner settings: each click starts IgnoreCleanAppsActivity
 * and then logs an ignore-list click, with no check for a screen that is already open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.CleanerSettingActivity;
import com.rendalia.lockscreen.ui.activity.IgnoreCleanAppsActivity;

public class IgnoreAppsClickListener implements View.OnClickListener {
    final CleanerSettingActivity activity;

    public IgnoreAppsClickListener(CleanerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, IgnoreCleanAppsActivity.class);
        activity.startActivity(i);
        Analytics.logIgnoreListClick();
    }
}
