/*
 * Decrements the service's outstanding request count each time it runs and stops the service once
 * the count reaches zero or below.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

/**
 * Helper class to stop the service when all requests are handled.
 */
public class ServiceStopRunnable implements Runnable {

    final WallPaperPrepareService service;

    public ServiceStopRunnable(WallPaperPrepareService service) {
        this.service = service;
    }

    @Override
    public void run() {
        WallPaperPrepareService.setRequestCount(this.service, WallPaperPrepareService.getRequestCount(this.service) - 1);
        // Uses <= 0 so that a run that takes the count past zero still stops the service.
        if (WallPaperPrepareService.getRequestCount(this.service) <= 0) {
            this.service.stopSelf();
        }
    }
}
