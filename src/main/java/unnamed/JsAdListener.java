package unnamed;

/** What the ad page reports through JavaScriptInterface, on the main thread. */
public interface JsAdListener {

    void onNoAds(int errorCode);

    void onLayoutParams(int height, int adType);
}
