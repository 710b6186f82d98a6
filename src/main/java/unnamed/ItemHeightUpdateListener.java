/*
 * Sets each animated integer as the new row's layout height while ChildChangeListener grows the
 * row from 1 pixel to its measured height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class ItemHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChildChangeListener owner;
    private final ViewGroup.LayoutParams params;
    private final View child;

    ItemHeightUpdateListener(ChildChangeListener listener, ViewGroup.LayoutParams params, View child) {
        this.owner = listener;
        this.params = params;
        this.child = child;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.params.height = (Integer) animation.getAnimatedValue();
        // setLayoutParams requests a new layout, so the rows below are repositioned on every
        // frame.
        this.child.setLayoutParams(this.params);
    }
}
