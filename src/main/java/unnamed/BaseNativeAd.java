package unnamed;

/** A native ad that is loaded once and then shows a title and an icon and takes a click. */
public abstract class BaseNativeAd {

    /** Told when the ad has arrived or could not be loaded. */
    public interface OnAdLoadListener {
        void onLoaded(BaseNativeAd ad);

        void onLoadError(String error);
    }

    public OnAdLoadListener onAdLoadListener;

    public abstract void loadAd();

    public abstract void destroy();

    public abstract String getTitle();

    public abstract String getIcon();

    public abstract void onClick();
}
