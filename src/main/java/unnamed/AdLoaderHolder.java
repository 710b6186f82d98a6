package unnamed;

/**
 * Keeps the last full-screen ad loader alive after the activity that started it has finished.
 * A new loader releases the one before it.
 */
public class AdLoaderHolder {
    private AdLoader adLoader;

    public synchronized void setAdLoader(AdLoader loader) {
        if (adLoader != null && adLoader != loader) {
            adLoader.destory();
        }
        adLoader = loader;
    }
}
