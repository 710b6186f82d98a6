/*
 * Orders pairs of view and position by ascending position, for sorting collections of such pairs.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;

import java.util.Comparator;

public class PositionComparator implements Comparator {
    final LockScreenListView listView;

    public PositionComparator(LockScreenListView lockScreenListView) {
        this.listView = lockScreenListView;
    }

    public int comparePositions(Pair<View, Integer> lhs, Pair<View, Integer> rhs) {
        // For example, positions 2 and 5 give -1, and 5 and 5 give 0. A null position throws on
        // unboxing, and a non-Pair argument throws ClassCastException in compare.
        return lhs.second < rhs.second ? -1 : (lhs.second.intValue() == rhs.second.intValue() ? 0 : 1);
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return this.comparePositions((Pair) obj, (Pair) obj2);
    }
}
