/*
 * Runs the service's prepareDownloads step, so that step can be posted to a handler or started on
 * a thread.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

public class WallPaperRefreshRunnable implements Runnable {

    final WallPaperPrepareService service;

    public WallPaperRefreshRunnable(WallPaperPrepareService service) {
        this.service = service;
    }

    @Override
    public void run() {
        WallPaperPrepareService.prepareDownloads(this.service);
    }
}
