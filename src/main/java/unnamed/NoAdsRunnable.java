package unnamed;

import com.rendalia.lockscreen.ad.av.JavaScriptInterface;

/** Hands the page's "no ads" report to the listener on the main thread. */
public class NoAdsRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final int errorCode;

    public NoAdsRunnable(JavaScriptInterface jsInterface, int errorCode) {
        this.jsInterface = jsInterface;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (jsInterface.mAdListener != null) {
            jsInterface.mAdListener.onNoAds(errorCode);
        }
    }
}
