/*
 * Clears TopView.unlockPending when the camera release animation ends. CameraSlideTouchListener
 * sets that flag on release and ignores all touches while it is set.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class CameraSlideEndListener extends AnimatorListenerAdapter {

    final CameraSlideTouchListener owner;

    CameraSlideEndListener(CameraSlideTouchListener swipeUpDownTouchListener) {
        owner = swipeUpDownTouchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.topView.unlockPending = false;
    }

}
