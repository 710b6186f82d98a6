/*
 * Logs an analytics click, then opens NotificationDetailSettingActivity. It starts from an
 * activity context, so no new-task flag is needed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.NotificationDetailSettingActivity;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class NotificationDetailOpenListener implements View.OnClickListener {
    final NotificationSettingActivity activity;

    public NotificationDetailOpenListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.logNotificationSettingClick();
        Intent intent = new Intent(activity, NotificationDetailSettingActivity.class);
        activity.startActivity(intent);
    }
}
