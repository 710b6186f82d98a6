package unnamed;

/**
 * Told, on any thread, that stored wallpaper data has changed; visible says whether the list is
 * already on screen.
 */
public interface ConfigRefreshCallback {
    void onResult(boolean visible);
}
