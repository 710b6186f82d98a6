/*
 * Restores a grown row's original layout height once the appear height animation ends.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ItemHeightRestoreListener extends AnimatorListenerAdapter {
    final ChildChangeListener owner;
    private final ViewGroup.LayoutParams params;
    private final int originalHeight;
    private final View child;

    ItemHeightRestoreListener(ChildChangeListener listener, ViewGroup.LayoutParams params, int originalHeight, View child) {
        this.owner = listener;
        this.params = params;
        this.originalHeight = originalHeight;
        this.child = child;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The original value may be a layout constant such as wrap content rather than pixels.
        // Putting it back lets the row resize with its content instead of keeping the last
        // animated pixel height.
        this.params.height = this.originalHeight;
        this.child.setLayoutParams(this.params);
        this.owner.listView.logger.debug("onAnimationEnd");
    }
}
