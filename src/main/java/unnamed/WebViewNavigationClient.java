/*
 * Navigation client for WebViewActivity's WebView that defers to the default WebViewClient
 * decision, which lets the WebView load each URL itself.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ui.activity.WebViewActivity;

public class WebViewNavigationClient extends WebViewClient {
	final WebViewActivity activity;

	public WebViewNavigationClient(WebViewActivity activity) {
		this.activity = activity;
	}

    @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
