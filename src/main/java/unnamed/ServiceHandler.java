/*
 * Handles message 1000, which HomeKeyReceiver posts. While the guide flag is set, it shows the top
 * view on the handler's thread, then starts the dismiss activity from a separate
 * UnlockRestartThread. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.service.DaemonService;

public class ServiceHandler extends Handler {

    final DaemonService service;

    public ServiceHandler(DaemonService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1000:
                if (DaemonService.getStartedFromGuide(service)) {
                    LogUtil.info("MessageMgr", "Handler()");
                    DaemonService.callShowTopView(service);
                    new UnlockRestartThread(this).start();

                }
                break;
            default:
                break;
        }
    }
}
