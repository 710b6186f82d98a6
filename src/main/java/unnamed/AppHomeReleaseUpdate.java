/*
 * Moves the lock content on each frame of the 300 ms release animation, from its current position
 * up to minus the inside root's measured height.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;

class AppHomeReleaseUpdate implements ValueAnimator.AnimatorUpdateListener {

    final AppHomeSlideTouchListener owner;

    AppHomeReleaseUpdate(AppHomeSlideTouchListener swipeUpDownTouchListener) {
        owner = swipeUpDownTouchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast truncates toward zero, so -120.7 becomes -120.
        final int nextY = ((Float) animation.getAnimatedValue()).intValue();
        TopView.getLockContent(owner.topView)
               .setOrientationAndPosition(nextY,
                                  1);
    }

}
