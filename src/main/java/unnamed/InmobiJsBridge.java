package unnamed;

import com.rendalia.lockscreen.ad.inmobi.InmobiNativeAd;

/**
 * The "android" object that the ad's tracking scripts see in the web view. It only ties the
 * scripts' page to its ad; the scripts call nothing on it.
 */
public class InmobiJsBridge {
    final InmobiNativeAd ad;

    public InmobiJsBridge(InmobiNativeAd ad) {
        this.ad = ad;
    }
}
