// A plain stand-in for the APX/AdMob app-wall network, which is not rebuilt: it never has an ad.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rendalia.lockscreen.ad.Ad;

import java.util.List;

/** Fetches app offers of one source id: this stand-in answers "no ad" at once, on the main thread. */
public class AdFetcher {

    /** The result of one fetch. */
    public interface Listener {
        void onFetched(List<Ad> ads);

        void onFetchFailed(String error);
    }

    public static void fetch(Context context, String sourceId, int limit, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFetchFailed("no ad");
            }
        });
    }
}
