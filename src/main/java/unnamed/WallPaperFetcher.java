/*
 * Fetches the wallpaper list on a worker thread and reports to a callback on a handler's thread.
 * run posts a start notice, then sends a POST that carries the screen size as JSON. It unwraps the
 * data field, parses it and caches the raw data string, then posts the result. A null result
 * becomes onError and any other result becomes onLoaded.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

class WallPaperFetcher implements Runnable {
    private final int screenHeight;
    private final int screenWidth;
    private final WallPaperFetchCallback callback;
    private final KeyValueStore<String, String> cache;
    private final Handler handler;

    WallPaperFetcher(WallPaperFetchCallback callback, int screenWidth, int screenHeight, KeyValueStore<String, String> cache, Handler handler) {
        this.callback = callback;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.cache = cache;
        this.handler = handler;
    }

    /**
     * Returns null for an empty response or when any step throws, including a response without a
     * data field.
     */
    protected WallPaperJson fetchJson(String... strings) {
        WallPaperJson json = null;
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<String,String>();
        // Both dimensions are sent as strings, e.g. screen_width "1080" and screen_height "1920"
        // for a 1080 by 1920 screen.
        params.put("screen_width", String.valueOf(screenWidth)); //$NON-NLS-1$
        params.put("screen_height", String.valueOf(screenHeight)); //$NON-NLS-1$
        String param = gson.toJson(params);
        List<NameValuePair> list = HttpHelper.buildParams(param);
        try {
            String response = HttpHelper.request(list, "http://api.wallpapers.example/wallpaper/getlist", "post"); //$NON-NLS-1$
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                String data = jsonObject.getString("data"); //$NON-NLS-1$
                // Parsed before caching, so data that makes parsing throw never reaches the cache.
                WallPaperJson parsed = WallPaperHelper2.parseJson(data);
                // 存入缓存
                if (cache != null && !TextUtils.isEmpty(data)) {
                    cache.put("http://api.wallpapers.example/wallpaper/getlist", data);
                }
                json = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    protected void notifyStart() {
        callback.onStart();
    }

    protected void notifyResult(WallPaperJson result) {
        // 请求完成后处理
        if (result == null) {
            callback.onError();
        } else {
            callback.onLoaded(result);
        }
    }

    /**
     * Both posts go to the same handler, so onStart is delivered before the result.
     */
    public void run() {
        try {
            handler.post(new FetchStartRunnable(this));
            WallPaperJson json = fetchJson();
            handler.post(new FetchResultRunnable(this, json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
