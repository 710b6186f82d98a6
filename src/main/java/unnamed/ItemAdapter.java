/*
 * Adapter contract for the swipeable list. It adds per-position queries for swipe, dismiss and
 * expansion, and removal methods that report success as a boolean.
 */
package unnamed;

import android.widget.BaseAdapter;

public abstract class ItemAdapter extends BaseAdapter {
    public abstract boolean isSwipeable(int position);

    public abstract boolean canDismiss(int position);

    public abstract boolean removeItemAt(int position);

    public abstract boolean removeItem(Object item);

    public abstract boolean isExpandable(int position);

    public abstract boolean clearItems();
}
