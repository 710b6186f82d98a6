package unnamed;

import android.view.ViewGroup;

import com.rendalia.lockscreen.ad.av.AvAdView;
import com.rendalia.lockscreen.ad.av.AvAdWebView;

/**
 * Turns the page's reports into AvAdListener calls. A page that asks for a height has an ad: the
 * web view takes that height (in dp; 0 or less keeps the current one) and the view counts as
 * visible.
 */
public class AvAdJsListener implements JsAdListener {
    final AvAdView adView;

    public AvAdJsListener(AvAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onNoAds(int errorCode) {
        AvAdView.getLoggerOf(adView).debug("no ads: " + errorCode);
        AvAdListener listener = AvAdView.getAdListenerOf(adView);
        if (listener != null) {
            listener.onAdFailed(adView, errorCode);
        }
    }

    @Override
    public void onLayoutParams(int height, int adType) {
        AvAdWebView webView = AvAdView.getWebViewOf(adView);
        if (height > 0 && webView != null) {
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            if (params != null) {
                params.height = ScreenUtils.dpToPx(adView.getContext(), height);
                webView.setLayoutParams(params);
            }
        }
        adView.isVisible = true;
        AvAdListener listener = AvAdView.getAdListenerOf(adView);
        if (listener != null) {
            listener.onAdLoaded(adView);
        }
    }
}
