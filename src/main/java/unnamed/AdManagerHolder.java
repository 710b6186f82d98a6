package unnamed;

import com.facebook.ads.NativeAd;

/**
 * The app-wide native ad loader whose ad the after-clean screen and the toolbar ad show. It is
 * empty until a loader is put in.
 */
public class AdManagerHolder {
    private static final AdManagerHolder instance = new AdManagerHolder();

    public FbNativeAdLoader adLoader;

    public static AdManagerHolder getInstance() {
        return instance;
    }

    /** The loader's ad once it has arrived, else null. */
    public NativeAd getNativeAd() {
        FbNativeAdLoader loader = adLoader;
        return loader != null ? loader.getNativeAd() : null;
    }
}
