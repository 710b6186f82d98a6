package unnamed;

/** Told on the main thread when BackgroundManager has a new background. */
public interface BackgroundListener {
    void onBackgroundChanged();
}
