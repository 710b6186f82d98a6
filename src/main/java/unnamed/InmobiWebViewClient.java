package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ad.inmobi.InmobiNativeAd;

/** Once the tracking context has loaded, clicks may be tracked and the impression is sent. */
public class InmobiWebViewClient extends WebViewClient {
    final InmobiNativeAd ad;

    public InmobiWebViewClient(InmobiNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (ad.isLoaded && !ad.isWebViewLoaded) {
            ad.isWebViewLoaded = true;
            new Handler(Looper.getMainLooper()).post(new InmobiShowRunnable(ad));
        }
    }
}
