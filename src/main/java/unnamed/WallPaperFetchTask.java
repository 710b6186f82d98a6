/*
 * Downloads the wallpaper list on a background thread, hands the parsed result to the service's
 * version check and, if asked, reports downloads done. An empty response starts another fetch
 * through the service instead, with the same notify flag.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

/**
 * Task to fetch an updated document for the WallPaper.
 */
public class WallPaperFetchTask extends AsyncTask<Object, Object, Object> {
    final WallPaperPrepareService service;
    private final boolean notifyAfter;

    public WallPaperFetchTask(WallPaperPrepareService service, boolean notifyAfter) {
        this.service = service;
        this.notifyAfter = notifyAfter;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            String response = WallPaperPrepareService.getConfig(this.service).get("http://api.wallpapers.example/wallpaper/getlist");
            if (TextUtils.isEmpty(response)) {
                // request again.
                WallPaperPrepareService.fetchWallPapersFor(this.service, this.notifyAfter);
            } else {
                WallPaperJson json = WallPaperHelper2.parseJson(response);
                // Runs on the worker thread, not the main thread.
                WallPaperPrepareService.checkVersionFor(this.service, json);

                if (this.notifyAfter) {
                    this.service.notifyDownloadsDone();
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse failure, is logged and the done notice is skipped.
            e.printStackTrace();
        }
        return null;
    }
}
