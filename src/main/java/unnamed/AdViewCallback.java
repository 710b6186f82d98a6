package unnamed;

/** Told when a native AdView has its ad, has none, or is clicked. */
public interface AdViewCallback {

    void onAdLoaded(AdView adView);

    void onAdError(AdView adView, String reason);

    void onAdClicked(AdView adView);
}
