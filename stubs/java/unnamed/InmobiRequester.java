// A plain stand-in for the InMobi native ad API, which is not rebuilt: it never has an ad.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rendalia.lockscreen.ad.inmobi.obj.AdModel;
import com.rendalia.lockscreen.ad.inmobi.obj.InmobiAdObj;

/** Asks the native ad API for an ad: this stand-in answers "no ad" at once, on the main thread. */
public class InmobiRequester {

    /** The result of one request. */
    public interface Callback {
        void onSuccess(AdModel<InmobiAdObj> model);

        void onFailure(String error);
    }

    public static void request(Context context, String api, String sourceId, String requestId,
            final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("no ad");
            }
        });
    }
}
