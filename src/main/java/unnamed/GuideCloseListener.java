package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.NotificationSettingGuideActivity;

/**
 * Closes the notification-setting guide screen when its close control is tapped.
 */
public class GuideCloseListener implements View.OnClickListener {
    final NotificationSettingGuideActivity activity;

    public GuideCloseListener(NotificationSettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
