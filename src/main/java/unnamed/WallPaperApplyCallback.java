/*
 * Fetch callback that passes a loaded list to the service's version check and, when notifyAfter is
 * set, reports downloads done after either success or failure.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

public class WallPaperApplyCallback implements WallPaperFetchCallback {
    final WallPaperPrepareService service;
    private final boolean notifyAfter;

    public WallPaperApplyCallback(WallPaperPrepareService service, boolean notifyAfter) {
        this.service = service;
        this.notifyAfter = notifyAfter;
    }

    /**
     * Nothing happens when the fetch starts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onLoaded(WallPaperJson json) {
        WallPaperPrepareService.checkVersionFor(this.service, json);
        if (this.notifyAfter) {
            this.service.notifyDownloadsDone();
        }
    }

    /**
     * On failure the version check is skipped, but the done notice still follows the notifyAfter
     * flag.
     */
    @Override
    public void onError() {
        if (this.notifyAfter) {
            this.service.notifyDownloadsDone();
        }
    }
}
