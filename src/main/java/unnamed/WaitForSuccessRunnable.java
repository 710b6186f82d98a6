/*
 * Polls the notification permission check every 200 ms by posting itself again on the success
 * activity's root view. Once the check passes, it reports success and prepares the success view.
 * It keeps reposting for as long as the check fails.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.NotificationSettingSuccessActivity;

public class WaitForSuccessRunnable implements Runnable {
    @Override
    public void run() {
        if(NotificationManager2.getInstance().checkNotificationPermission()){
            NotificationSettingSuccessActivity.onSuccessDetected();
            NotificationSettingSuccessActivity.prepareSuccessView();
        }else{
            NotificationSettingSuccessActivity.getRootView().postDelayed(this, 200);
        }
    }
}
