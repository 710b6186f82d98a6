package unnamed;

import com.rendalia.lockscreen.ad.AdPolicy;
import com.rendalia.lockscreen.ad.TransitActivity;

/**
 * For the Facebook interstitial picked by TransitActivity: a loaded ad is shown at once and
 * counted for the full-screen position (6); a failed one is released.
 */
public class FbAdLoadListener implements AdLoadListener {
    final TransitActivity activity;

    public FbAdLoadListener(TransitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdLoader loader) {
        loader.show();
        AdPolicy.incrementFrequency(6);
    }

    @Override
    public void onAdFailed(AdLoader loader, String reason) {
        LogUtil.info("FbAdLoadListener", "no Facebook interstitial: " + reason);
        loader.destory();
    }
}
