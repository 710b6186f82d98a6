package unnamed;

import android.text.TextUtils;

import com.rendalia.lockscreen.ad.inmobi.InmobiNativeAd;
import com.rendalia.lockscreen.ad.inmobi.obj.TrackObj;

/** Runs the ad's impression script in its web view. */
public class InmobiShowRunnable implements Runnable {
    final InmobiNativeAd ad;

    public InmobiShowRunnable(InmobiNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad.inmobiAdObj == null || ad.webView == null) {
            return;
        }
        TrackObj tracking = ad.inmobiAdObj.getTracking_js();
        if (tracking != null && !TextUtils.isEmpty(tracking.getOn_impression())) {
            ad.webView.loadUrl("javascript:" + tracking.getOn_impression());
        }
    }
}
