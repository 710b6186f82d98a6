/*
 * Opens NotificationSettingActivity and passes the negation of NotificationManager2's notification
 * permission check. The flag is true exactly when that check returns false.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class NotificationSettingClickListener implements View.OnClickListener {

    public NotificationSettingClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NotificationSettingActivity.start(activity, !NotificationManager2.getInstance().checkNotificationPermission());
    }

    final AppHomeActivity activity;
}
