// A plain stand-in for the unserved library com.facebook.ads, written from this project's calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A native ad that never has an ad: loadAd() reports AdError.NO_FILL to the listener, if one is
 * set, on the main thread. The short-named members are the ones the project calls: a_12() is
 * the ad's text (always null), c_4() and a(View) do nothing.
 */
public class NativeAd implements Ad {

    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final AdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(NativeAd.this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public void destroy() {
        listener = null;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String a_12() {
        return null;
    }

    public void c_4() {
    }

    public void a(View view) {
    }
}
