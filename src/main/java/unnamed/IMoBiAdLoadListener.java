package unnamed;

import com.rendalia.lockscreen.ad.TransitActivity;

/** For a full-screen ad picked by TransitActivity: a loaded ad is shown, a failed one released. */
public class IMoBiAdLoadListener implements AdLoadListener {
    final TransitActivity activity;

    public IMoBiAdLoadListener(TransitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdLoader loader) {
        loader.show();
    }

    @Override
    public void onAdFailed(AdLoader loader, String reason) {
        LogUtil.info("IMoBiAdLoadListener", "no ad: " + reason);
        loader.destory();
    }
}
