/*
 * Keeps a static tally of bitmaps, keyed by identity. Each onDrawableChanged call counts the new
 * drawable's bitmap up and the old one's down, and a bitmap left at zero is dropped from the map
 * and may be recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.rendalia.lockscreen.bitmapcache.core.chrisbanes.RecyclePolicy;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Counts how many cacheable image views show each bitmap. When a bitmap is shown by none any more
 * it is recycled, where the recycle policy (pre-Honeycomb only) allows it.
 */
public class DrawableRecycler {
    private static final Map<Bitmap, Integer> displayCounts = new IdentityHashMap<Bitmap, Integer>();
    private static final RecyclePolicy policy = RecyclePolicy.PRE_HONEYCOMB_ONLY;

    public static synchronized void onDrawableChanged(View view, Drawable newDrawable, Drawable oldDrawable) {
        // Without this return, an untracked bitmap would be counted up to one and then straight
        // back down, and would be recycled while still shown.
        if (newDrawable == oldDrawable) {
            return;
        }
        Bitmap shown = bitmapOf(newDrawable);
        if (shown != null) {
            Integer count = displayCounts.get(shown);
            displayCounts.put(shown, count == null ? 1 : count + 1);
        }
        Bitmap released = bitmapOf(oldDrawable);
        if (released != null) {
            Integer count = displayCounts.get(released);
            // A missing count is treated like a count of one, meaning this was the last view
            // showing the bitmap.
            if (count == null || count <= 1) {
                displayCounts.remove(released);
                if (policy.canRecycle() && !released.isRecycled()) {
                    released.recycle();
                }
            } else {
                displayCounts.put(released, count - 1);
            }
        }
    }

    private static Bitmap bitmapOf(Drawable drawable) {
        // Null and non-bitmap drawables give null, so they are never counted.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
