/*
 * Progress callback for the user agreement WebView that only passes each progress update on to the
 * default WebChromeClient handling.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rendalia.lockscreen.ui.activity.UserAgreementActivity;

public class UserAgreementChromeClient extends WebChromeClient {
	final UserAgreementActivity activity;

	public UserAgreementChromeClient(UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		super.onProgressChanged(webView, newProgress);
	}
}
