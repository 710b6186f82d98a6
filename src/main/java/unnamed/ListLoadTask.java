/*
 * Fetches the wallpaper list in the background and picks a thumbnail URL from it through the
 * service. Then, on the main thread, it starts downloading that URL and schedules another fetch
 * ten seconds later.
 */
package unnamed;

import android.os.AsyncTask;

import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

public class ListLoadTask extends AsyncTask<Object, Object, Object> {

    final WallPaperPrepareService service;

    public ListLoadTask(WallPaperPrepareService service) {
        this.service = service;
    }

    protected Object doInBackground(Object... params) {
        String url = null;
        try {
            String response = WallPaperPrepareService.getConfig(this.service).get("http://api.wallpapers.example/wallpaper/getlist");
            WallPaperJson json = WallPaperHelper2.parseJson(response);
            url = WallPaperPrepareService.findThumbUrl(this.service, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when the fetch, parse or pick throws, and that null is still handed to the
        // download step.
        return url;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        WallPaperHelper.downloadInBackground(WallPaperPrepareService.getContext(this.service), (String) result);
        // 10000 ms; the reload is posted every time, whether or not a URL was found.
        WallPaperPrepareService.getHandler(this.service).postDelayed(new DelayedReloadRunnable(this), 10000);
    }
}
