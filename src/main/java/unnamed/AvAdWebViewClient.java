package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ad.av.AvAdView;

/**
 * A load error counts as "no ad". A link followed after the user touched the ad opens outside
 * the app; redirects while the page loads stay in the web view.
 */
public class AvAdWebViewClient extends WebViewClient {
    final AvAdView adView;

    public AvAdWebViewClient(AvAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AvAdView.getLoggerOf(adView).debug("onReceivedError " + errorCode + " " + description);
        AvAdListener listener = AvAdView.getAdListenerOf(adView);
        if (listener != null) {
            listener.onAdFailed(adView, errorCode);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!adView.touched) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            AvAdView.getLoggerOf(adView).warn("cannot open " + url, e);
        }
        return true;
    }
}
