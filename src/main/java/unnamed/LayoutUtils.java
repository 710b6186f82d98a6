package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Adds views to horizontal rows where each takes a share of the width by weight. */
public class LayoutUtils {

    public static LinearLayout.LayoutParams createLinearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /** Adds view with the given width (0 to size by weight alone) and weight. */
    public static void addWeightedView(LinearLayout row, View view, int width, float weight) {
        LinearLayout.LayoutParams params = createLinearParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = weight;
        row.addView(view, params);
    }

    /** Adds an item to a row of items, which is made horizontal. */
    public static void addItemView(LinearLayout row, View view, int width, float weight) {
        row.setOrientation(LinearLayout.HORIZONTAL);
        addWeightedView(row, view, width, weight);
    }

    /** As addItemView; with fillHeight the item also takes the row's whole height. */
    public static void addItemViewWithOption(LinearLayout row, View view, int width, float weight, boolean fillHeight) {
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = createLinearParams(width,
                fillHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = weight;
        row.addView(view, params);
    }
}
