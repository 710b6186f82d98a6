/*
 * Drives a repeating status-bar collapse loop on the activity's handler. Message 1001 collapses
 * the bar and reschedules itself 30 ms later. Message 1002 removes pending 1001 messages, which
 * ends the loop. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.locker.BaseLockerActivity;

public class LockerHandler extends Handler {

    final BaseLockerActivity activity;

    public LockerHandler(BaseLockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // keep collapsing the status bar every 30 ms until told to stop
                BaseLockerActivity.collapseStatusBar(activity);
                // Without a handler the message is not rescheduled, so the loop stops after this
                // collapse.
                if (BaseLockerActivity.getHandler(activity) != null) {
                    BaseLockerActivity.getHandler(activity).sendEmptyMessageDelayed(1001, 30L);
                }
                break;
            case 1002:
                if (BaseLockerActivity.getHandler(activity) != null) {
                    BaseLockerActivity.getHandler(activity).removeMessages(1001);
                }
                break;
        }
    }
}
