/*
 * Creates the desktop cleaner shortcut on click. Only when createShortcutIfAbsent reports a newly
 * created shortcut does it log the event, store the cleaner.create_icon pref and call the
 * activity's onResume directly, so that code reruns with the new state.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.CleanerSettingActivity;

public class CreateIconClickListener implements View.OnClickListener {
    final CleanerSettingActivity activity;

    public CreateIconClickListener(CleanerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isCreate = CleanMemoryOverlay.createShortcutIfAbsent(activity);
        if (isCreate) {
            Analytics.logDesktopIconCreated();
            AppPrefs.putBooleanPref("cleaner.create_icon", true);
            activity.onResume();
        }
    }
}
