/*
 * Bridge object exposed to ad page JavaScript, where each @JavascriptInterface method is callable
 * from the page. The no-ads and layout callbacks log their arguments and post a runnable carrying
 * them to a Handler, moving the work off the JavaScript calling thread onto the handler's looper.
 * The jump callback only logs, and the close callback does nothing.
 */
package com.rendalia.lockscreen.ad.av;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rendalia.lockscreen.util.Unobfuscatable;

import unnamed.JsAdListener;
import unnamed.LayoutParamsRunnable;
import unnamed.LogUtil;
import unnamed.NoAdsRunnable;

/**
 * 供广告网页中的 js 调用的 Android 接口，实现 Android 与 js 的交互
 */
public class JavaScriptInterface implements Unobfuscatable {
    private static final String TAG = "JavaScriptInterface";
    public WebView mWebView;
    public JsAdListener mAdListener;
    /**
     * Bound to the looper of the thread that constructs this object, which is where the posted
     * runnables run.
     */
    private Handler handler = new Handler();

    public JavaScriptInterface() {
    }

    public JavaScriptInterface(WebView mWebView) {
        this.mWebView = mWebView;
    }

    public JavaScriptInterface(WebView mWebView, JsAdListener mAdListener) {
        this.mWebView = mWebView;
        this.mAdListener = mAdListener;
    }

    @JavascriptInterface
    public void clickOnAndroidForNoAds(final int errorCode) {
        LogUtil.info(TAG, "clickOnAndroidForNoAds:" + errorCode);
        try {
            // The errorCode from the page is passed unchanged into the runnable; a failure to post
            // is only printed.
            handler.post(new NoAdsRunnable(this, errorCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void clickOnAndroidGetLayoutParams(final int height, final int adtype) {
        LogUtil.info(TAG, "clickOnAndroidGetLayoutParams:" + height + "," + adtype);
        try {
            // Both page-supplied values, height and adtype, are forwarded to the runnable as
            // given.
            handler.post(new LayoutParamsRunnable(this, height, adtype));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void clickOnAndroidForJump(final String url) {
        LogUtil.info(TAG, "clickOnAndroidForJump");
    }

    @JavascriptInterface
    public void clickOnAndroidForClose() {
    }
}
