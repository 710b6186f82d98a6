/*
 * Checks downloaded wallpaper files against the sizes in the remote list on a background thread.
 * It fetches the list through the service's config, and for each entry whose local file exists
 * with a length different from the listed size, it deletes the file and drops its recorded
 * download path. It then tells the service that downloads are done.
 */
package unnamed;

import android.os.AsyncTask;

import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.rendalia.lockscreen.wallpaper.WallPaperJsonItem;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

import java.io.File;
import java.util.List;

/**
 * 监测缓存的有效。
 */
public class CacheCleanTask extends AsyncTask<Object, Object, Object> {

    final WallPaperPrepareService service;

    public CacheCleanTask(WallPaperPrepareService service) {
        this.service = service;
    }

    protected Object doInBackground(Object... params) {
        try {
            String response = WallPaperPrepareService.getConfig(this.service).get("http://api.wallpapers.example/wallpaper/getlist");
            WallPaperJson json = WallPaperHelper2.parseJson(response);
            if (json != null && json.papers != null) {
                String fromFlag = null;
                for (WallPaperJsonItem item : json.papers) {
                    // The thumbnail URL, not the original URL, keys both the local file path and
                    // the recorded download path.
                    fromFlag = item.thumburl;

                    try {
                        // A non-numeric size throws here and is caught for that item only, so one
                        // bad entry skips just itself.
                        long flagSize = Integer.parseInt(item.size);
                        File file = new File(WallPaperHelper.getWallPaperPath(WallPaperPrepareService.getContext(this.service), fromFlag));
                        if (file != null && file.exists() && file.length() != flagSize) {
                            file.delete();
                            WallPaperHelper.removeDownloadFilePath(WallPaperPrepareService.getContext(this.service), fromFlag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only when the fetch and parse do not throw; an exception there skips this
            // notice.
            this.service.notifyDownloadsDone();
        } catch (Exception e) {

            e.printStackTrace();

        }
        return null;
    }

}
