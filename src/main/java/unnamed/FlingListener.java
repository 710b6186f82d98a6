package unnamed;

/**
 * Told by FlingRelativeLayout and FlingLinearLayout when a sideways fling ends on them.
 */
public interface FlingListener {
    /**
     * leftToRight is true when the finger moved from left to right.
     */
    void onFling(boolean leftToRight);
}
