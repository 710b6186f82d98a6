package unnamed;

/** Keeps the last native ad view of the recommended-apps screen for its next opening. */
public class AdViewCache {
    private AdView adView;

    public synchronized AdView get() {
        return adView;
    }

    public synchronized void put(AdView adView) {
        this.adView = adView;
    }
}
