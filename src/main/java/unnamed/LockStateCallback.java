package unnamed;

import com.rendalia.lockscreen.locker.LockStateCheckerService;

/**
 * Told by a service-type LockStateChecker when the watched package has left the foreground: the
 * checkers stop and the lock layer is started afresh.
 */
public class LockStateCallback {

    final LockStateCheckerService service;

    public LockStateCallback(LockStateCheckerService service) {
        this.service = service;
    }

    public void onPackageLeft() {
        LockStateCheckerService.stopCheckersOf(service);
        LockStateCheckerService.resetTopViewOf(service);
    }
}
