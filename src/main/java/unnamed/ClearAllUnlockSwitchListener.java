/*
 * Handles the clear-all switch on the notification detail settings screen. Each toggle logs an
 * analytics click and then stores the new checked state as a boolean preference.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.NotificationDetailSettingActivity;

public class ClearAllUnlockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public ClearAllUnlockSwitchListener(
            NotificationDetailSettingActivity activity) {
        this.activity = activity;
    }

    final NotificationDetailSettingActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.logClearAllClick();
        AppPrefs.putBooleanPref("notification.clear_all_unlock", isChecked);
    }
}
