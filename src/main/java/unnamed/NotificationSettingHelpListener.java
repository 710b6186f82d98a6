/*
 * Passes the click to NotificationSettingActivity.openHelpPage for its activity.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class NotificationSettingHelpListener implements View.OnClickListener {
    final NotificationSettingActivity activity;

    public NotificationSettingHelpListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationSettingActivity.openHelpPage(activity);
    }
}
