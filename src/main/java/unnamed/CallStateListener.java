package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.rendalia.lockscreen.service.DaemonService;

/**
 * 监听手机通话状态的注册服务
 */
public class CallStateListener extends PhoneStateListener {

    final DaemonService service;
    public CallStateListener(DaemonService s) {
        this.service = s;
    }

    /**
     * Idle shows the top view again while the started-from-guide flag is set. Ringing dismisses
     * the top view and brings the in-call UI to the front. Off-hook is only logged here.
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // The states map onto updateSession's: ringing opens a session, off-hook (answered) drops
        // it, and idle turns a session still open into a missed call in the feed. Only ringing
        // carries the number; the later states find the session through the last ringing number.
        MessageNotifier.updateSession(service,
                state == TelephonyManager.CALL_STATE_RINGING ? incomingNumber : null, state);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                LogUtil.info("DaemonService", "TelephonyManager.CALL_STATE_IDLE");

                if (DaemonService.getStartedFromGuide(service)) {
                    LogUtil.info("DaemonService", "TelephonyManager()");
                    DaemonService.callShowTopView(service);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                LogUtil.info("DaemonService", "TelephonyManager.CALL_STATE_OFFHOOK");
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                LogUtil.info("DaemonService", "TelephonyManager.CALL_STATE_RINGING");
                DaemonService.callDismissTopView(service);
                DaemonService.callMakeSureInCallUiFront(service);
                break;
            default:
                break;
        }

    }

}
