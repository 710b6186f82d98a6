package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ad.AdPolicy;
import com.rendalia.lockscreen.recommend.RecommendAppsActivity;

/**
 * For a network ad of the recommended-apps screen: a loaded ad is shown above the list and
 * counted for the settings position (2); a failed one makes the screen try the next source.
 */
public class FacebookAdCallback implements AdViewCallback {
    final RecommendAppsActivity activity;
    final AdPolicy.AdItem adItem;

    public FacebookAdCallback(RecommendAppsActivity activity, AdPolicy.AdItem adItem) {
        this.activity = activity;
        this.adItem = adItem;
    }

    @Override
    public void onAdLoaded(AdView adView) {
        if (activity.isFinishing()) {
            return;
        }
        RecommendAppsActivity.setAdView(activity, adView);
        View view = adView.getView();
        if (view != null && view.getParent() == null) {
            RecommendAppsActivity.getAdContainer(activity).addView(view);
            RecommendAppsActivity.getAdLayout(activity).setVisibility(View.VISIBLE);
            AdPolicy.incrementFrequency(2);
        }
    }

    @Override
    public void onAdError(AdView adView, String reason) {
        RecommendAppsActivity.getLogger(activity).debug(getClass().getSimpleName() + " ad failed: " + reason);
        if (!activity.isFinishing()) {
            RecommendAppsActivity.requestNextAd(activity, adItem);
        }
    }

    @Override
    public void onAdClicked(AdView adView) {
    }
}
