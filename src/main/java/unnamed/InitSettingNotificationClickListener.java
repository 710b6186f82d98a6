/*
 * Click listener on the initial settings screen. It opens the notification settings screen through
 * NotificationSettingActivity.start and passes the owning activity as the context.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.InitSettingActivity;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class InitSettingNotificationClickListener implements View.OnClickListener {

    public InitSettingNotificationClickListener(InitSettingActivity activity) {
        this.activity = activity;
    }

    final InitSettingActivity activity;

    @Override
    public void onClick(View view) {
        NotificationSettingActivity.start(activity);
    }
}
