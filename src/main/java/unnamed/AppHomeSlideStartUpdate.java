/*
 * Applies the 150 ms press nudge, from 0 to -edgeOffset on a decelerating curve, to the lock
 * content through setOrientationAndPosition, passing each frame's value truncated to an int
 * together with 1.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;

class AppHomeSlideStartUpdate implements ValueAnimator.AnimatorUpdateListener {

    final AppHomeSlideTouchListener owner;

    AppHomeSlideStartUpdate(AppHomeSlideTouchListener swipeUpDownTouchListener) {
        owner = swipeUpDownTouchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TopView.getLockContent(owner.topView)
               .setOrientationAndPosition(((Float) animation.getAnimatedValue()).intValue(),
                                  1);
    }

}
