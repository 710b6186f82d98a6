package unnamed;

/**
 * Told by DrawableTarget each time it has applied a new background drawable.
 */
public interface ActionListener {
    void onActionDone();
}
