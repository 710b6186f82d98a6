/*
 * Hosts one AvAdWebView inside a RelativeLayout and loads an ad page into it. The constructor
 * creates and sizes the web view, and loadAd must then be called to attach the JavaScript bridge,
 * scroll style and web view client before the URL is loaded. Static accessors hand the web view,
 * listener and logger to any caller holding an instance. destroy posts a cleanup runnable and
 * removes the child, and dispatchTouchEvent records whether the user has pressed the view.
 */
package com.rendalia.lockscreen.ad.av;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AvAdDestroyRunnable;
import unnamed.AvAdJsListener;
import unnamed.AvAdListener;
import unnamed.AvAdWebViewClient;
import unnamed.LogUtil;
import unnamed.ScreenUtils;

public class AvAdView extends RelativeLayout {
    private AvAdListener adListener;
    private String adUrl;
    private Logger logger = LoggerFactory.getLogger("AvAdView");
    private AvAdWebView webView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so the
     * destroy runnable runs on that thread.
     */
    private Handler handler = new Handler();

    public AvAdView(Context context, String adUrl) {
        super(context);
        init(context, adUrl);
    }

    public static AvAdWebView getWebViewOf(AvAdView adView) {
        return adView.webView;
    }

    public static AvAdListener getAdListenerOf(AvAdView adView) {
        return adView.adListener;
    }

    public static Logger getLoggerOf(AvAdView adView) {
        return adView.logger;
    }

    @SuppressLint("AddJavascriptInterface")
    public void loadAd() {
        // The bridge is added before loadUrl so that the page being loaded can reach it under the
        // name AndroidSdkJs.
        webView.addJavascriptInterface(new JavaScriptInterface(webView, new AvAdJsListener(this)), "AndroidSdkJs");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new AvAdWebViewClient(this));

        webView.loadUrl(adUrl);
    }

    /**
     * Height is chosen from the URL: an empty URL or one containing type=fullscreen keeps
     * MATCH_PARENT in both directions; any other URL gets a banner height.
     */
    void init(Context context, String adUrl) {
        webView = new AvAdWebView(context);

        this.adUrl = adUrl;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // non-fullscreen ads are banners with a 320x50 aspect ratio
        if (!TextUtils.isEmpty(this.adUrl)
                && !(this.adUrl.contains("type=fullscreen"))) {

            // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
            // 1080*50/320 = 168 (168.75 truncated), so the view is 170 px tall after the extra 2.
            int ww = ScreenUtils.getScreenWidth(webView.getContext()) * 50
                    / 320;
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ww + 2);

        }
        addView(webView, layoutParams);
    }

    /**
     * The cleanup runnable is posted before removeAllViews, so it runs only after the child has
     * been removed; any exception from either step is swallowed and callers get no signal.
     */
    public void destroy() {
        try {
            handler.post(new AvAdDestroyRunnable(this));
            removeAllViews();
        } catch (Exception e) {

        }
    }


    /**
     * Neither flag is cleared anywhere in this class; touched stays true after the first press.
     */
    public boolean isVisible = false;
    public boolean touched = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null) {
            // Only ACTION_DOWN sets the flag, and every event, null or not, is still passed to
            // super so the web view receives it.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                LogUtil.info("AvAdView", "dispatchTouchEvent:touched");
                touched = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public AvAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AvAdListener adListener) {
        this.adListener = adListener;
    }

}
