package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rendalia.lockscreen.ad.inmobi.obj.AdModel;
import com.rendalia.lockscreen.ad.inmobi.obj.InmobiAdObj;

/**
 * Asks the InMobi native ad API (UpdateInfo.inmobiNativeUrl) for ads of one placement. The GET
 * carries the placement id, the request id, the device hash and the app's package; the reply is
 * an AdModel of InmobiAdObj. The result reaches the callback on the main thread; no reply, or
 * one that does not parse, is a failure.
 */
public class InmobiRequester {

    /** The result of one request. */
    public interface Callback {
        void onSuccess(AdModel<InmobiAdObj> model);

        void onFailure(String error);
    }

    public static void request(final Context context, final String api, final String sourceId,
            final String requestId, final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdModel<InmobiAdObj> model = null;
                String error = null;
                try {
                    String url = Uri.parse(api).buildUpon()
                            .appendQueryParameter("placementid", sourceId)
                            .appendQueryParameter("requestid", requestId)
                            .appendQueryParameter("imei", DeviceInfo.getInstance().getDeviceHash())
                            .appendQueryParameter("package", context.getPackageName())
                            .build().toString();
                    String body = HttpUtils2.fetchString(url);
                    if (TextUtils.isEmpty(body)) {
                        error = "no reply";
                    } else {
                        model = new Gson().fromJson(body, new TypeToken<AdModel<InmobiAdObj>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final AdModel<InmobiAdObj> result = model;
                final String failure = result == null && error == null ? "empty reply" : error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        }, "InmobiRequester").start();
    }
}
