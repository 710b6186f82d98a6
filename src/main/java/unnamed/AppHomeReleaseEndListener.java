/*
 * Clears the TopView backgroundVisible flag when the release animation ends.
 * AppHomeSlideTouchListener raises that flag on release and ignores every touch while it is set.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class AppHomeReleaseEndListener extends AnimatorListenerAdapter {

    final AppHomeSlideTouchListener owner;

    AppHomeReleaseEndListener(AppHomeSlideTouchListener swipeUpDownTouchListener) {
        owner = swipeUpDownTouchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.topView.backgroundVisible = false;
    }
}
