package unnamed;

/**
 * Told by ShakeDetector when a shake is detected.
 */
public interface DismissListener {
    void onDismiss();
}
