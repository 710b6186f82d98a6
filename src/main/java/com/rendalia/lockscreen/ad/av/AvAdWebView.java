package com.rendalia.lockscreen.ad.av;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view an ad page runs in: JavaScript on (the page reports through AndroidSdkJs), a
 * transparent background and no scroll bars.
 */
public class AvAdWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public AvAdWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }
}
