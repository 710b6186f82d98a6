package unnamed;

import com.rendalia.lockscreen.ad.av.JavaScriptInterface;

/** Hands the size the page asks for to the listener on the main thread. */
public class LayoutParamsRunnable implements Runnable {
    final JavaScriptInterface jsInterface;
    final int height;
    final int adType;

    public LayoutParamsRunnable(JavaScriptInterface jsInterface, int height, int adType) {
        this.jsInterface = jsInterface;
        this.height = height;
        this.adType = adType;
    }

    @Override
    public void run() {
        if (jsInterface.mAdListener != null) {
            jsInterface.mAdListener.onLayoutParams(height, adType);
        }
    }
}
