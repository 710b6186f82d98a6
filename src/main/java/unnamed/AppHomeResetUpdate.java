/*
 * Drives the 200 ms spring-back after a slow release. On each frame the animated float, truncated
 * to an int, goes to setOrientationAndPosition with 1 until the content reaches 0.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;

class AppHomeResetUpdate implements ValueAnimator.AnimatorUpdateListener {

    final AppHomeSlideTouchListener owner;

    AppHomeResetUpdate(AppHomeSlideTouchListener swipeUpDownTouchListener) {
        owner = swipeUpDownTouchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TopView.getLockContent(owner.topView)
               .setOrientationAndPosition(((Float) animation.getAnimatedValue()).intValue(),
                                  1);
    }

}
