/*
 * Drives the fade and scale of a newly added row from a single animated value that runs from 0.4
 * to 1.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ItemAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChildChangeListener owner;
    private final View target;

    ItemAlphaUpdateListener(ChildChangeListener listener, View target) {
        this.owner = listener;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float fraction = (Float) animation.getAnimatedValue();
        // Maps 0.4 to alpha 0 and 1 to alpha 1; for example, 0.7 gives (0.7 - 0.4) / 0.6 = 0.5.
        // Any value past 1 keeps alpha at 1 while the scale follows the raw value.
        float alpha = (float) Math.pow(Math.min((fraction - 0.4f) / 0.6f, 1.0), 1);
        ViewHelper.setAlpha(this.target, alpha);
        AnimationUtils2.setScale(fraction, this.target);
    }
}
