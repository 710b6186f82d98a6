package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.rendalia.lockscreen.ad.Ad;

import java.util.List;

/**
 * Fetches up to limit app offers of one APX source id from the ad server. The reply is a JSON
 * list of Ad, or an object whose "data" holds that list. The result reaches the listener on the
 * main thread; no reply, or one that does not parse, is a failure.
 */
public class AdFetcher {

    static final String APX_URL = "http://ads.example/apx/ads";

    /** The result of one fetch. */
    public interface Listener {
        void onFetched(List<Ad> ads);

        void onFetchFailed(String error);
    }

    public static void fetch(final Context context, final String sourceId, final int limit,
            final Listener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Ad> ads = null;
                String error = "no reply";
                try {
                    String url = Uri.parse(APX_URL).buildUpon()
                            .appendQueryParameter("sid", sourceId)
                            .appendQueryParameter("limit", String.valueOf(limit))
                            .appendQueryParameter("imei", DeviceInfo.getInstance().getDeviceHash())
                            .appendQueryParameter("package", context.getPackageName())
                            .build().toString();
                    String body = HttpUtils2.fetchString(url);
                    if (!TextUtils.isEmpty(body)) {
                        JsonElement json = new JsonParser().parse(body);
                        if (json.isJsonObject()) {
                            JsonObject object = json.getAsJsonObject();
                            json = object.get("data");
                        }
                        if (json != null && json.isJsonArray()) {
                            ads = new Gson().fromJson(json, new TypeToken<List<Ad>>() {
                            }.getType());
                        } else {
                            error = "no ads in reply";
                        }
                    }
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final List<Ad> result = ads;
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onFetched(result);
                        } else {
                            listener.onFetchFailed(failure);
                        }
                    }
                });
            }
        }, "AdFetcher").start();
    }
}
