/*
 * Handles the notification-receive switch. It logs the click and stores the state as a preference,
 * then passes it to NotificationManager2 and to the user stats record as "1" or "0".
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.model.UserStatInfo;
import com.rendalia.lockscreen.ui.activity.NotificationDetailSettingActivity;

public class NotificationReceivedSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public NotificationReceivedSwitchListener(NotificationDetailSettingActivity activity) {
        this.activity = activity;
    }

    final NotificationDetailSettingActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.logNotificationReceiveClick();
        AppPrefs.putBooleanPref("notification.received", isChecked);
        // The preference is written before this block, so it is kept even if these calls throw. A
        // failure is only logged through the activity's logger.
        try {
            NotificationManager2.getInstance().setReceiveEnabled(isChecked);
            UserStatInfo.shared().setNotfi_switch(isChecked ? "1" : "0");
        } catch (Exception e) {
            activity.logger.warn("onCheckedChanged", e);
        }
    }
}
