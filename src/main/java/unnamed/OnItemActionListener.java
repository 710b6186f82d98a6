/*
 * Row event callbacks. In this package, onItemMoved is sent with position 0 when a row is added,
 * onItemSwipedAway after a swipe dismiss, and onItemDismissed and onItemRemoved from the two
 * removal paths.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemActionListener {
    void onItemSwipedAway(AdapterView<?> parent, View view, int position);

    void onItemDismissed(AdapterView<?> parent, View view, int position);

    void onItemRemoved(AdapterView<?> parent, View view, int position);

    void onItemMoved(AdapterView<?> parent, View view, int position);
}
