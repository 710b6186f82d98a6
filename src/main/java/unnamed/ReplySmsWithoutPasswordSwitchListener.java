/*
 * Handles the switch for replying to SMS without a password on the notification detail settings
 * screen. Each toggle logs an analytics click and stores the checked state as a preference.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.NotificationDetailSettingActivity;

public class ReplySmsWithoutPasswordSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public ReplySmsWithoutPasswordSwitchListener(
            NotificationDetailSettingActivity activity) {
        this.activity = activity;
    }

    final NotificationDetailSettingActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.logReplyNoPassClick();
        AppPrefs.putBooleanPref("notification.reply_sms_without_password", isChecked);
    }
}
