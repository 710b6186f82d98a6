/*
 * Handles the switch for replying to calls without a password on the notification detail settings
 * screen. Each toggle logs an analytics click and stores the checked state as a boolean
 * preference.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.NotificationDetailSettingActivity;

public class ReplyCallWithoutPasswordSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public ReplyCallWithoutPasswordSwitchListener(
            NotificationDetailSettingActivity activity) {
        this.activity = activity;
    }

    final NotificationDetailSettingActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.logRecallNoPassClick();
        AppPrefs.putBooleanPref("notification.reply_call_without_password", isChecked);
    }
}
