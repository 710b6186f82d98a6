/*
 * Copies cached wallpaper images into their wallpaper paths on a background thread, then notifies
 * the service on the main thread once the loop ends. For each path, the source is the image cache
 * file named from that path, and only sources that exist and are non-empty are copied.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

import java.io.File;
import java.util.List;

public class CopyFilesTask extends AsyncTask<Object, Object, Object> {

    private final List path;
    private final Context context;
    final WallPaperPrepareService service;

    public CopyFilesTask(WallPaperPrepareService service, List path, Context context) {
        this.service = service;
        this.path = path;
        this.context = context;
    }

    protected Object doInBackground(Object... params) {
        try {
            // The raw list is cast per element; a non-String element throws, and the outer catch
            // logs it, which ends the loop early.
            for (String filePath : (List<String>) this.path) {
                File file = new File(WallPaperHelper2.getImagePath(this.context, filePath));
                if (file.exists() && file.length() > 0) {
                    File locaFile = new File(WallPaperHelper.getWallPaperPath(this.context, filePath));
                    try {
                        // A failed copy is logged and the loop moves on to the next path.
                        WallPaperHelper.copyFileIfMissing(file, locaFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs even after copy failures, because doInBackground catches its own exceptions and
        // always returns.
        this.service.notifyDownloadsDone();
    }
}
