/*
 * Handles screen-off and screen-on broadcasts, including two vendor-specific action names for
 * each. On screen off, when no call is active and the lock is enabled, it sets the guide flag,
 * shows the top view and reschedules the alarm for ten minutes. On screen on, it disables the
 * keyguard, reschedules the alarm for five seconds, and opens the home activity when the lock is
 * disabled.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class ScreenStateReceiver2 extends BroadcastReceiver {

    final DaemonService service;

    public ScreenStateReceiver2(DaemonService s) {
        this.service = s;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action is ignored before any comparison.
        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        if (null == action || action.length() == 0) {
            return;
        }
        if (action.equals(Intent.ACTION_SCREEN_OFF)
                || action.equals("android.intent.action.batteryprofile.SCR_OFF")
                || action.equals("com.miui.mihome.intent.action.lockscreen.START")) {
            // Every screen off locks again, so the top view returns after an earlier unlock.
            MainApp.getInstance().refreshLock();
            // The top view is shown only when no call is ringing or active.
            if (DaemonService.getCallStateOf(service) == TelephonyManager.CALL_STATE_IDLE) {
                if (MainApp.getInstance().isLockEnabled()) {
                    DaemonService.setStartedFromGuideOf(service, true);
                    DaemonService.callShowTopView(service);
                    // 600000 ms is 10 minutes.
                    DaemonService.rescheduleAlarmOf(service, 600000L);
                }
            }
        }
        if (action.equals(Intent.ACTION_SCREEN_ON)
                || action.equals("android.intent.action.batteryprofile.SCR_ON")
                || action.equals("com.miui.mihome.intent.action.lockscreen.RESUME")) {
            try {
                final KeyguardManager km = ((KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE));
                // A new KeyguardLock is made on each screen-on. Any failure is logged and the rest
                // of the handler still runs.
                KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
                kl.disableKeyguard();
            } catch (Exception e) {
                LogUtil.error("DaemonService", "disableKeyguard failed!" + e.getMessage());
            }

            // 5000 ms is 5 seconds.
            DaemonService.rescheduleAlarmOf(service, 5000L);
            if (!MainApp.getInstance().isLockEnabled()) {
                try {
                    Intent appHomeInt = new Intent(service, AppHomeActivity.class);
                    // NEW_TASK is required because the start comes from a service context.
                    // CLEAR_TOP brings an existing home activity to the front.
                    appHomeInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    service.startActivity(appHomeInt);
                } catch (Exception e) {
                    LogUtil.error("DaemonService", "Open appHome failed!" + e.getMessage());
                }
            }
        }
    }
}
