/*
 * Loads a Facebook native ad for one placement id and reports it to an AdViewCallback. load()
 * destroys any earlier ad, starts a new NativeAd with this object as its listener and logs an
 * "fb_load" event; onAdLoaded renders the arrived ad into a view and then tells the callback.
 * Events from an ad that a later load() has replaced are dropped. The style set by setAdStyle is
 * read only when the ad arrives, and the placement name when load() runs and on each click.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

/**
 * A Facebook Audience Network native ad for one placement id, rendered into the template that
 * setAdStyle chooses. The view exists once the ad has loaded. The placement names the screen in
 * the analytics events.
 */
public class FbNativeAdLoader implements AdView, AdListener {
    final Context context;
    final String placementId;
    private AdViewCallback callback;
    private NativeAd nativeAd;
    private View adView;
    private boolean loaded;
    /**
     * Template used until setAdStyle is called; both colours stay 0 until then, which as an ARGB
     * colour is fully transparent.
     */
    private NativeAdView.Type type = NativeAdView.Type.HEIGHT_400;
    private int backgroundColor;
    private int titleColor;
    private String placement = "";

    public FbNativeAdLoader(Context context, String placementId, AdViewCallback callback) {
        this.context = context;
        this.placementId = placementId;
        this.callback = callback;
    }

    public void setLoadCallback(AdViewCallback callback) {
        this.callback = callback;
    }

    public void setAdStyle(NativeAdView.Type type, int backgroundColor, int titleColor) {
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /** The loaded ad, or null while none has arrived. */
    public NativeAd getNativeAd() {
        // Gated on loaded, so a request still in flight does not leak a NativeAd that has no
        // content yet.
        return loaded ? nativeAd : null;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void load() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Cleared together so that getNativeAd and getView both return null until the new ad's
        // onAdLoaded.
        loaded = false;
        adView = null;
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
        Analytics.sendEvent("ad_" + placement, "fb_load", placementId, null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A late answer from a destroyed earlier ad would otherwise overwrite the current state or
        // reach the callback.
        if (ad != nativeAd) {
            return;
        }
        loaded = true;
        // Rendering uses the type and colours held at arrival, so a setAdStyle call after this
        // only affects the next load.
        adView = NativeAdView.render(context, nativeAd, type,
                new NativeAdViewAttributes().setBackgroundColor(backgroundColor).setTitleTextColor(titleColor));
        if (callback != null) {
            callback.onAdLoaded(this);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if (ad != nativeAd) {
            return;
        }
        if (callback != null) {
            callback.onAdError(this, error.getErrorMessage());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Clicks are not checked against the current ad and are logged under the placement held at
        // click time.
        Analytics.sendEvent("ad_" + placement, "fb_click", placementId, null);
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }
}
