/*
 * Handles the light-up switch on the notification detail settings screen. Each toggle logs an
 * analytics click and stores the checked state as a boolean preference.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.NotificationDetailSettingActivity;

public class LightUpSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public LightUpSwitchListener(
            NotificationDetailSettingActivity activity) {
        this.activity = activity;
    }

    final NotificationDetailSettingActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.logLightenUpClick();
        AppPrefs.putBooleanPref("notification.light_up", isChecked);
    }
}
