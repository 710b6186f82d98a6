package unnamed;

import com.rendalia.lockscreen.ad.av.AvAdView;
import com.rendalia.lockscreen.ad.av.AvAdWebView;

/** Destroys the ad's web view once it has been taken off the screen. */
public class AvAdDestroyRunnable implements Runnable {
    final AvAdView adView;

    public AvAdDestroyRunnable(AvAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        AvAdWebView webView = AvAdView.getWebViewOf(adView);
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
