/*
 * Shows the user agreement: inflates its layout, sets the window and title through the base class,
 * and loads a fixed remote license page into a WebView. The page's callbacks go to client objects
 * that hold this activity.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.rendalia.lockbooster.R;

import unnamed.UserAgreementChromeClient;
import unnamed.UserAgreementWebViewClient;

public class UserAgreementActivity extends GuestureWebViewActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		// Called after setContentView, so the window setup applies to the inflated agreement
		// layout.
		initWindow();
		setTitleText(R.string.lbl_useragreement);
		WebView webView = (WebView) findViewById(R.id.wv_useragreement);
		webView.setWebChromeClient(new UserAgreementChromeClient(this));
        webView.setWebViewClient(new UserAgreementWebViewClient(this));
		webView.setHorizontalScrollBarEnabled(false);
		webView.loadUrl("http://app.example/json/license.html");
		// Touches on the page go to this activity's inherited gesture handling.
		webView.setOnTouchListener(this);
	}
}
