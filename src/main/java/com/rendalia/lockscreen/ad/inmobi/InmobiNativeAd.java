/*
 * Loads a native ad by sending a network request with a source id and a request id, and exposes
 * its title, icon and click through the BaseNativeAd contract. loadAd starts the request and arms
 * a 10-second timeout on a handler; the result and errors arrive through callback objects
 * constructed with this instance. handleError delivers a failure at most once and cancels the
 * timeout. The getters and onClick act only while isLoad and isLoaded are set and no error has
 * been recorded.
 */
package com.rendalia.lockscreen.ad.inmobi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.rendalia.lockscreen.ad.inmobi.obj.InmobiAdObj;
import com.rendalia.lockscreen.model.UpdateInfo;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.BaseNativeAd;
import unnamed.InmobiJsBridge;
import unnamed.InmobiRequestCallback;
import unnamed.InmobiRequester;
import unnamed.InmobiShowRunnable;
import unnamed.InmobiTimeoutRunnable;
import unnamed.InmobiWebViewClient;
import unnamed.OnAdListener;
import unnamed.UpdateManager;

public class InmobiNativeAd extends BaseNativeAd implements Serializable {
    public InmobiAdObj inmobiAdObj;
    public Logger logger = LoggerFactory.getLogger(getClass());
    public boolean isWebViewLoaded;
    public OnAdListener<InmobiAdObj> onAdListener;
    public boolean isLoaded;
    public boolean isLoad;
    public WebView webView;
    private Context context;
    private boolean mIsErr;
    private String sourceId;
    private String requestId;
    private Handler mHandler = new Handler();
    /**
     * Timeout task posted by loadAd and removed by destroy, so an error or a click cancels it.
     */
    private Runnable mRunnable = new InmobiTimeoutRunnable(this);
    private Runnable mOnShowRunnable = new InmobiShowRunnable(this);

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public InmobiNativeAd(Context context, String sourceId, String requestId) {

        this.context = context;
        this.sourceId = sourceId;
        this.requestId = requestId;
        // With a null context no web view is built and webView stays null; otherwise page scripts
        // reach this ad through the bridge named android.
        if (context != null) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new InmobiJsBridge(this), "android");
            webView.setWebViewClient(new InmobiWebViewClient(this));
        }

    }

    /**
     * With notHandleLoaded false an error is ignored once isLoaded is true; with true it is
     * reported regardless. mIsErr lets only the first reported error through: it notifies
     * onAdListener, then the inherited onAdLoadListener, then cancels the timeout. For example,
     * handleError(false, "x") after a successful load returns without notifying anyone.
     */
    public final void handleError(boolean notHandleLoaded, String err) {
        logger.debug("onErr ： " + err);
        if (!notHandleLoaded) {
            logger.debug("isErr false   " + err);
            if (isLoaded) {
                return;
            }
        }
        logger.debug(err);
        if (!mIsErr) {
            mIsErr = true;
            if (onAdListener != null) {
                onAdListener.onError(err);
            }
            if (onAdLoadListener != null) {
                onAdLoadListener.onLoadError(err);
            }
            destroy();
        }
    }

    @Override
    public void loadAd() {
        // The request is skipped if isLoad is already set or either id is empty; a null UpdateInfo
        // likewise does nothing, with no error reported and no timeout armed.
        if (!isLoad && !TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(requestId)) {
            UpdateInfo updateInfo = UpdateManager.getInstance().getUpdateInfo();
            if (updateInfo != null) {
                if (TextUtils.isEmpty(updateInfo.inmobiNativeUrl)) {
                    // The forced flag makes this error reach the listeners whatever isLoaded
                    // holds.
                    handleError(true, "inmobiNativeUrl empty");
                    return;
                }
                isWebViewLoaded = false;
                String api = !updateInfo.inmobiNativeUrl.startsWith("http") ? ("http://" + updateInfo.inmobiNativeUrl) : updateInfo.inmobiNativeUrl;
                InmobiRequester.request(context, api, sourceId, requestId, new InmobiRequestCallback(this));
                // Armed only after the request starts; if no result cancels it within 10000 ms,
                // the timeout runnable runs.
                mHandler.postDelayed(mRunnable, 10000);
            }
        }
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public String getTitle() {
        // Returns an empty string rather than null when the ad is not ready; a null inmobiAdObj or
        // a failing getter is caught and also yields "".
        if (isLoad && isLoaded && !mIsErr) {
            try {
                return inmobiAdObj.getTitle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public String getIcon() {
        if (isLoad && isLoaded && !mIsErr) {
            try {
                return inmobiAdObj.getIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void onClick() {
        // A click also needs isWebViewLoaded, so the tracking script has a loaded page to run in
        // before the browser opens.
        if (isLoad && isLoaded && !mIsErr) {
            if (isWebViewLoaded) {
                try {
                    if (inmobiAdObj.getTracking_js() != null) {
                        // The on_click text is run as page script by prefixing it with the
                        // javascript: scheme.
                        webView.loadUrl("javascript:" + inmobiAdObj.getTracking_js().getOn_click());
                        logger.debug("  webView  getOn_click ＝ " + inmobiAdObj.getTracking_js().getOn_click());

                    }
                    Uri uri = Uri.parse(inmobiAdObj.getClkurl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is
                    // not an Activity; an exception such as no app for the URL is printed and the
                    // click is dropped.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    public OnAdListener getOnAdListener() {
        return onAdListener;
    }

    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }
}
