/*
 * WebViewClient for the user agreement activity's WebView; its one override is the URL-loading
 * decision.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ui.activity.UserAgreementActivity;

public class UserAgreementWebViewClient extends WebViewClient {
	final UserAgreementActivity activity;

	public UserAgreementWebViewClient(UserAgreementActivity activity) {
		this.activity = activity;
	}

	// Clicked links load inside the WebView itself
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
