/*
 * Handles the private-mode switch on the notification detail settings screen. Each toggle logs an
 * analytics click and stores the checked state as a boolean preference.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.NotificationDetailSettingActivity;

public class PrivateModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public PrivateModeSwitchListener(NotificationDetailSettingActivity activity) {
        this.activity = activity;
    }

    final NotificationDetailSettingActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.logPrivateModeClick();
        AppPrefs.putBooleanPref("notification.private_mode", isChecked);
    }
}
