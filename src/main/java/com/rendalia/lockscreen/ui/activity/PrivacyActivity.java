/*
 * Shows the privacy policy: inflates the privacy layout, sets the window and title through the
 * base class, then loads a fixed remote page into the WebView. The page's chrome and navigation
 * callbacks go to two client objects that each hold this activity.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.rendalia.lockbooster.R;

import unnamed.PrivacyWebChromeClient;
import unnamed.PrivacyWebViewClient;

public class PrivacyActivity extends GuestureWebViewActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		// Called only after setContentView, so the window setup works on the inflated privacy
		// layout.
		initWindow();
		setTitleText(R.string.lbl_privacy);
		WebView webView = (WebView) findViewById(R.id.wv_privacy);
		
		webView.setWebChromeClient(new PrivacyWebChromeClient(this));
        webView.setWebViewClient(new PrivacyWebViewClient(this));
		webView.setHorizontalScrollBarEnabled(false);
		webView.loadUrl("http://app.example/json/privacy.html");
		// Passes touches on the page to this activity, whose touch handling comes from its
		// gesture-aware base class.
		webView.setOnTouchListener(this);
	}
}
