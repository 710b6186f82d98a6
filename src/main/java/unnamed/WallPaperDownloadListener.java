package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

import java.util.List;

/**
 * Handles each finished download for the service: it records a successful path, marks its result
 * in the pending list, and either schedules the next pending path or reports downloads done.
 * Downloads therefore run one after another, with each result starting the next.
 */
public class WallPaperDownloadListener implements DownloadCallback {
    final WallPaperPrepareService service;

    public WallPaperDownloadListener(WallPaperPrepareService service) {
        this.service = service;
    }

    @Override
    public void onDownloadResult(boolean exist, String path) {
        System.currentTimeMillis();
        WallPaperPrepareService.LOG.debug("URL=" + path + ",exist=" + exist); //$NON-NLS-1$ //$NON-NLS-2$
        if (exist) {
            WallPaperHelper.addDownloadFilePath(this.service, path);
        }
        // While the wallpaper screen is on top, the chain ends here and no result flag is
        // recorded.
        if (WallPaperHelper.isWallPaperActivityOnTop(this.service.getApplicationContext())) {
            this.service.notifyDownloadsDone();
            return;
        }
        int index = WallPaperPrepareService.getPendingPaths(this.service).indexOf(path);
        if (index != -1) {
            // The flags array is indexed in step with the pending path list.
            WallPaperPrepareService.getDownloadedFlags(this.service)[index] = exist;
        }
        // Continues only if the path was found, is not the last pending one, the service is not
        // destroyed and fetching is allowed; otherwise the chain ends. Example: with three pending
        // paths, a result for index 1 schedules index 2, while a result for index 2 notifies done.
        if (index != -1 && index < WallPaperPrepareService.getPendingPaths(this.service).size() - 1
                && !WallPaperPrepareService.isDestroyed(this.service)
                && WallPaperPrepareService.canFetchNowFor(this.service)) {
            List pendingPaths = WallPaperPrepareService.getPendingPaths(this.service);
            this.service.scheduleDownload((String) pendingPaths.get(index + 1));
        } else {
            this.service.notifyDownloadsDone();
        }
    }
}
