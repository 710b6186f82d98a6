/*
 * Applies each animated integer as the row's layout height while a removed row collapses.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class RemoveHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RemoveAnimatorListener owner;
    private final ViewGroup.LayoutParams params;
    private final View child;

    RemoveHeightUpdateListener(RemoveAnimatorListener listener, ViewGroup.LayoutParams params, View child) {
        this.owner = listener;
        this.params = params;
        this.child = child;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.params.height = (Integer) animation.getAnimatedValue();
        // Setting the params again requests a layout, so the rows below move up with each frame.
        this.child.setLayoutParams(this.params);
    }
}
