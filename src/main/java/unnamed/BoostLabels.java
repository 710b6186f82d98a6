package unnamed;

/**
 * Booster label text.
 */
public final class BoostLabels {
    /**
     * Not final, so any code can replace the title at runtime.
     */
    public static String boostTitle = "1 Tap Boost";
}
