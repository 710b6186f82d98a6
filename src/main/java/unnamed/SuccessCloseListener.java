/*
 * Finishes the notification-setting success activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.NotificationSettingSuccessActivity;

public class SuccessCloseListener implements View.OnClickListener {
    final NotificationSettingSuccessActivity activity;

    public SuccessCloseListener(NotificationSettingSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
