package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** A Facebook Audience Network interstitial for one placement id. */
public class FbInterstitialAdLoader implements AdLoader, InterstitialAdListener {
    final Context context;
    final String placementId;
    final AdLoadListener listener;
    private InterstitialAd interstitialAd;

    public FbInterstitialAdLoader(Context context, String placementId, AdLoadListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Drops any earlier ad and requests a new one; the listener hears the result. */
    @Override
    public void load() {
        destory();
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    /** Shows the ad if one has arrived; otherwise does nothing. */
    @Override
    public void show() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void destory() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if (listener != null) {
            listener.onAdFailed(this, error.getErrorMessage());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    /** Once the user closes the ad it is of no further use. */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        destory();
    }
}
