/*
 * Exposes the service's started-from-guide flag as an alive state. isAlive reads the flag, and
 * setAlive writes it, logs the value read back and returns the requested value.
 */
package unnamed;

import com.rendalia.lockscreen.service.DaemonService;

public class LockStatusController extends DaemonServiceStub {
    final DaemonService service;

    public LockStatusController(DaemonService s) {
        this.service = s;
    }

    @Override
    public boolean isAlive() {
        return DaemonService.getStartedFromGuide(service);
    }

    @Override
    public boolean setAlive(boolean alive) {
        DaemonService.setStartedFromGuideOf(this.service, alive);
        LogUtil.info("LOCK_VIEW", "setLockStatus=" + DaemonService.getStartedFromGuide(service));
        return alive;
    }
}
