/*
 * Acts on the system close-dialogs broadcast, and only while the service's started-from-guide flag
 * is set. On a home-key press with DaemonService enabled, it finishes the current dismiss activity
 * and starts a new one. When DaemonService is not enabled, it posts message 1000 to the service's
 * handler, but only if no call is active. Other reasons, including recent apps, change nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rendalia.lockscreen.locker.TopViewControllerService;
import com.rendalia.lockscreen.service.DaemonService;

/**
 * 按HOME键/最近任务时回调函数，相应设置锁屏的激活，
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    final DaemonService service;

    public HomeKeyReceiver(DaemonService s) {
        this.service = s;
    }

    /**
     * The extra key carrying the reason, and the two reason values it is compared against.
     */
    static final String reasonExtra = "reason";
    static final String homeKeyReason = "homekey";
    static final String recentAppsReason = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String reason;
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The reason can be missing. TextUtils.equals accepts null, so a missing reason simply
            // matches neither value.
            reason = intent.getStringExtra(reasonExtra);
            if (DaemonService.getStartedFromGuide(service)) {
                boolean homeSign = false;
                boolean appSign = false;
                if (TextUtils.equals(reason, homeKeyReason)) {
                    homeSign = true;
                } else if (TextUtils.equals(reason, recentAppsReason)) {
                    appSign = true;
                }
                if (homeSign) {
                    if (DaemonService.isEnabled()) {
                        DaemonService.callFinishDismissActivity(service);
                        TopViewControllerService.startDismissActivity(service.getApplicationContext());
                    } else {
                        // Only the idle call state posts the message; a ringing or off-hook call
                        // skips it.
                        if (DaemonService.getCallStateOf(service) == TelephonyManager.CALL_STATE_IDLE) {
                            service.handler.sendEmptyMessage(1000);
                        }
                    }
                } else if (appSign) {
                }
            }


        }

    }
}
