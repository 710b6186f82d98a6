/*
 * Tracks the urls the config activity asked to download, in request order, along with currentUrl,
 * the most recently added one. addUrl appends new urls. onDownloadSuccess and onDownloadFail log
 * the result and take the url out again. On success, the auto-change flag picks the next step:
 * with it on, the wallpaper is applied in the background and the list is refreshed a second later;
 * with it off, the downloaded image is selected directly.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallPaperDownloadQueue {
    final WallPaperConfigActivity activity;
    private String currentUrl;
    private boolean paused;
    private List<String> urls;

    public WallPaperDownloadQueue(WallPaperConfigActivity activity) {
        this.activity = activity;
        this.paused = false;
        this.urls = new ArrayList<>();
    }

    public void pause() {
        this.paused = true;
    }

    public void addUrl(String url) {
        this.paused = false;
        // A url that is already queued is ignored entirely, so it does not become currentUrl
        // again.
        if (!(this.urls.contains(url))) {
            this.urls.add(url);
            this.currentUrl = url;
            LogUtil.trace("Dev1", "add current size is " + this.urls.size());
        }
    }

    public void onDownloadSuccess(String url) {
        WallPaperConfigActivity.logDownloadResult(this.activity, url, "success");
        int index = this.urls.indexOf(url);
        LogUtil.info("Dev1", "download success index is " + index + ",urlLength=" + this.urls.size());
        // Example: with urls [a, b], success for b gives index 1, which equals size - 1, so the
        // list and currentUrl are cleared. Success for a leaves b queued.
        if (index != -1 && index == this.urls.size() - 1) {
            this.currentUrl = null;
            this.urls.clear();
        }
        // Path of the downloaded image, built from the url through WallPaperHelper2.getImagePath.
        File f = new File(WallPaperHelper2.getImagePath(WallPaperConfigActivity.getActivityContext(this.activity), url));
        if (WallPaperHelper2.isAutoChangeEnabled(WallPaperConfigActivity.getActivityContext(this.activity))) {
            WallPaperHelper.downloadInBackground(WallPaperConfigActivity.getActivityContext(this.activity), url);
            WallPaperConfigActivity.getMainHandler(this.activity).postDelayed(new QueueRefreshRunnable(this), 1000L);
        } else {
            WallPaperConfigActivity.selectPaper(this.activity, f.getAbsolutePath(), WallPaperItem.TYPE_REMOTE, true);
        }
        WallPaperConfigActivity.getAdapter(this.activity).notifyDataSetChanged();
        // If the list was cleared above, this removal finds nothing and the list stays empty.
        this.urls.remove(url);
    }

    public void onDownloadFail(String url) {
        WallPaperConfigActivity.logDownloadResult(this.activity, url, "fail");
        dropUrl(url);
    }

    /**
     * Trace with urls [a, b, c] and currentUrl c (index 2). Dropping a (index 0 < 2) just removes
     * a. Dropping c skips the first branch, and because curIndex > 0, currentUrl moves to b and c
     * is removed. With [a] and currentUrl a, dropping a removes it and sets currentUrl to null.
     */
    public void dropUrl(String url) {
        int index = this.urls.indexOf(url);
        int curIndex = this.urls.indexOf(this.currentUrl);
        if (index < curIndex) {
            this.urls.remove(url);
        } else if (curIndex > 0) {
            String removed = this.currentUrl;
            this.currentUrl = this.urls.get(curIndex - 1);
            this.urls.remove(removed);
        } else {
            this.urls.remove(url);
            if (index == curIndex) {
                this.currentUrl = null;
            }
        }
    }
}
