package unnamed;

import com.rendalia.lockscreen.locker.CleanWithAdActivity;

/** The after-clean screen closes when its ad fails or is clicked. */
public class AdLoadCallback implements AdViewCallback {
    final CleanWithAdActivity activity;

    public AdLoadCallback(CleanWithAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdView adView) {
    }

    @Override
    public void onAdError(AdView adView, String reason) {
        activity.finish();
    }

    @Override
    public void onAdClicked(AdView adView) {
        activity.finish();
    }
}
