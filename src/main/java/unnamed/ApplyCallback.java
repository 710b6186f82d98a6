package unnamed;

/**
 * Told when the wallpaper choice made on the wallpaper screen should take effect.
 */
public interface ApplyCallback {
    void onApply();
}
