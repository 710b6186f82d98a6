package unnamed;

import com.rendalia.lockscreen.ad.IMoBiIntersitialAdLoader;
import com.rendalia.lockscreen.ad.av.AvAdView;

/** Passes the AvAdView's result on to the loader's listener. */
public class IMoBiAdViewListener implements AvAdListener {
    final IMoBiIntersitialAdLoader loader;

    public IMoBiAdViewListener(IMoBiIntersitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(AvAdView adView) {
        if (loader.mAdListener != null) {
            loader.mAdListener.onAdLoaded(loader);
        }
    }

    @Override
    public void onAdFailed(AvAdView adView, int errorCode) {
        if (loader.mAdListener != null) {
            loader.mAdListener.onAdFailed(loader, "error " + errorCode);
        }
    }
}
