package unnamed;

import com.rendalia.lockscreen.ad.AdPolicy;
import com.rendalia.lockscreen.recommend.RecommendAppsActivity;

/** For the InMobi ad of the recommended-apps screen: handled as FacebookAdCallback handles its ad. */
public class InMobiAdCallback extends FacebookAdCallback {

    public InMobiAdCallback(RecommendAppsActivity activity, AdPolicy.AdItem adItem) {
        super(activity, adItem);
    }
}
