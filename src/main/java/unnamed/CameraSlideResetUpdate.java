/*
 * Feeds the 200 ms spring-back after a slow camera release to onCameraProgressChanged, truncating
 * each frame's float to an int and passing it with 1, until it ends at 0.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;

class CameraSlideResetUpdate implements ValueAnimator.AnimatorUpdateListener {

    final CameraSlideTouchListener owner;

    CameraSlideResetUpdate(CameraSlideTouchListener swipeUpDownTouchListener) {
        owner = swipeUpDownTouchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TopView.getLockContent(owner.topView)
               .onCameraProgressChanged(((Float) animation.getAnimatedValue()).intValue(),
                                        1);
    }
}
