/*
 * Chrome client for the privacy page's WebView. Its progress callback only calls the base
 * WebChromeClient behaviour.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rendalia.lockscreen.ui.activity.PrivacyActivity;

public class PrivacyWebChromeClient extends WebChromeClient {
    final PrivacyActivity activity;

    public PrivacyWebChromeClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
