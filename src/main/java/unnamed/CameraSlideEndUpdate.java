/*
 * Feeds the 300 ms camera release animation, from the current content position to minus the inside
 * root's measured height, to onCameraProgressChanged as int values with 1.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;

class CameraSlideEndUpdate implements ValueAnimator.AnimatorUpdateListener {

    final CameraSlideTouchListener owner;

    CameraSlideEndUpdate(CameraSlideTouchListener swipeUpDownTouchListener) {
        owner = swipeUpDownTouchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TopView.getLockContent(owner.topView)
               .onCameraProgressChanged(((Float) animation.getAnimatedValue()).intValue(),
                                        1);
    }
}
