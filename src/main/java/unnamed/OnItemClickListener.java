package unnamed;

/**
 * Told which string of an auto-complete list was picked.
 */
public interface OnItemClickListener {
    void onItemClick(String item);
}
