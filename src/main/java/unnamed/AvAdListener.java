package unnamed;

import com.rendalia.lockscreen.ad.av.AvAdView;

/** Told by an AvAdView when its page shows an ad or has none. */
public interface AvAdListener {

    void onAdLoaded(AvAdView adView);

    void onAdFailed(AvAdView adView, int errorCode);
}
