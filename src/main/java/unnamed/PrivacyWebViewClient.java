/*
 * Returns false for every URL, so the WebView loads each link itself instead of handing it to
 * another app.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ui.activity.PrivacyActivity;

public class PrivacyWebViewClient extends WebViewClient {
    final PrivacyActivity activity;

    public PrivacyWebViewClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
