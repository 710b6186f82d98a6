/*
 * Asks the service's downloader to download the wallpaper at the given path when run, so that
 * request can be posted as a task.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

public class ManualPathRunnable implements Runnable {
    final WallPaperPrepareService service;
    private final String path;

    public ManualPathRunnable(WallPaperPrepareService service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public void run() {
        WallPaperPrepareService.getDownloader(this.service).downloadWallPaper(this.path);
    }
}
