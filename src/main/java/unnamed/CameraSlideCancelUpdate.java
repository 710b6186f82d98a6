/*
 * Each frame of the 200 ms animator that ACTION_CANCEL starts in CameraSlideTouchListener passes
 * the animated value, truncated to an int, with 1 to onCameraProgressChanged, bringing it back to
 * 0.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;

class CameraSlideCancelUpdate implements ValueAnimator.AnimatorUpdateListener {

    final CameraSlideTouchListener owner;

    CameraSlideCancelUpdate(CameraSlideTouchListener swipeUpDownTouchListener) {
        owner = swipeUpDownTouchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TopView.getLockContent(owner.topView)
               .onCameraProgressChanged(((Float) animation.getAnimatedValue()).intValue(),
                                        1);
    }
}
