package unnamed;

import com.rendalia.lockscreen.ad.inmobi.InmobiNativeAd;

/** Ends a request that has had no answer in time; an ad that has arrived is left alone. */
public class InmobiTimeoutRunnable implements Runnable {
    final InmobiNativeAd ad;

    public InmobiTimeoutRunnable(InmobiNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.handleError(false, "timeout");
    }
}
