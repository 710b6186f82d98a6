/*
 * Feeds the 150 ms press nudge, from 0 to -edgeOffset on a decelerating curve, to
 * onCameraProgressChanged as int values with 1; for example, -12.9 is sent as -12.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;

class CameraSlideStartUpdate implements ValueAnimator.AnimatorUpdateListener {

    final CameraSlideTouchListener owner;

    CameraSlideStartUpdate(CameraSlideTouchListener swipeUpDownTouchListener) {
        owner = swipeUpDownTouchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TopView.getLockContent(owner.topView)
               .onCameraProgressChanged(((Float) animation.getAnimatedValue()).intValue(),
                                        1);
    }
}
