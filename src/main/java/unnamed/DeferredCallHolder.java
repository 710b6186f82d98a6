package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.locker.TopView;

/**
 * Receives TIME_TICK and CLOSE_SYSTEM_DIALOGS for the lock screen and redraws its clock and date.
 */
public class DeferredCallHolder extends BroadcastReceiver {

    final TopView topView;

    public DeferredCallHolder(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        topView.refreshDateTime();
    }
}
