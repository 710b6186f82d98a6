/*
 * Opens the URL passed in the "FORWARD_URL" intent extra in a full-screen WebView. A chrome client
 * and a navigation client, each holding this activity, handle the page callbacks. The static
 * getter lets code outside this class reach the progress text view.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.WebViewNavigationClient;
import unnamed.WebViewProgressChromeClient;

public class WebViewActivity extends BaseActivity {
	private WebView webView;
	private TextView progressView;

	public static TextView getProgressView(WebViewActivity activity) {
		return activity.progressView;
	}

	/**
	 * Loads the content view itself, so views can be looked up straight after it. Both clients are
	 * set before loadUrl, so they receive callbacks from the very first load.
	 */
	private void initWindow() {
		setContentView(R.layout.activity_webview);
		webView = (WebView) findViewById(R.id.webView);
		progressView = (TextView) findViewById(R.id.txt_progress);

		// The URL is printed to standard output before it is loaded.
		String url = getIntent().getStringExtra("FORWARD_URL");
		System.out.println("url is " + url);
		webView.setWebChromeClient(new WebViewProgressChromeClient(this));
        webView.setWebViewClient(new WebViewNavigationClient(this));
		webView.loadUrl(url);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }
}
