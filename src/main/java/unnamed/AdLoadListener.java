package unnamed;

/** Told when an AdLoader has an ad ready or could not get one. */
public interface AdLoadListener {

    void onAdLoaded(AdLoader loader);

    void onAdFailed(AdLoader loader, String reason);
}
