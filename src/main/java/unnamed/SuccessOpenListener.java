/*
 * On click, either returns to the activity MainApp reports for type 1 or starts the daemon
 * service. The activity is restarted by class with new-task and clear-top flags. When no such
 * activity exists, DaemonService is started with its flag set to true. Failures in either path are
 * printed, not thrown, and the success screen finishes in every case.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.activity.NotificationSettingSuccessActivity;

public class SuccessOpenListener implements View.OnClickListener {
    final NotificationSettingSuccessActivity activity;

    public SuccessOpenListener(NotificationSettingSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity oldTopActivity = MainApp.getInstance().getActivityByType(1);
        if(oldTopActivity != null){
            try {
                Intent intent = new Intent(activity, oldTopActivity.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With clear-top, if that activity is already running in the task, the activities
                // above it are closed rather than a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                DaemonService.startDaemonWithFlag(activity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after either branch, even when starting failed.
        activity.finish();
    }
}
