/*
 * Shows page load progress in the activity's progress view as text such as "42%" while loading,
 * and hides the view with GONE once progress reaches 100.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rendalia.lockscreen.ui.activity.WebViewActivity;

public class WebViewProgressChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	public WebViewProgressChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onProgressChanged(WebView webView, int progress) {
		super.onProgressChanged(webView, progress);
		// Only exactly 100 hides the view, so a lower final value leaves it visible with its
		// percentage.
		if (progress == 100) {
			WebViewActivity.getProgressView(activity).setVisibility(View.GONE);
		} else {
			WebViewActivity.getProgressView(activity).setVisibility(View.VISIBLE);
			WebViewActivity.getProgressView(activity).setText(progress + "%");
		}
	}
}
