package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.locker.TopView;

/**
 * Below API 16 only: resumes the lock screen when the screen turns on and pauses it when the
 * screen turns off.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    final TopView topView;

    public ScreenStateReceiver(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            topView.onResumeLocker();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            topView.onPauseLocker();
        }
    }
}
