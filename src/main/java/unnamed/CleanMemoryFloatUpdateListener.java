/*
 * Feeds a Float animator value into the view's progress on every frame. Redraw requests go through
 * a FrameThrottle, so postInvalidate is called only when its interval has elapsed.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.CleanMemoryView;
import com.nineoldandroids.animation.ValueAnimator;

public class CleanMemoryFloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMemoryView cleanMemoryView;

    FrameThrottle throttle;

    public CleanMemoryFloatUpdateListener(CleanMemoryView cleanMemoryView) {
        this.cleanMemoryView = cleanMemoryView;
        this.throttle = new FrameThrottle(60L);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Progress is stored on every update, so a skipped redraw still shows the latest value on
        // the next draw. The animator must produce Float values.
        CleanMemoryView.setProgress(cleanMemoryView, ((Float) valueAnimator.getAnimatedValue()).floatValue());
        if (throttle.isIntervalElapsed()) {
            cleanMemoryView.postInvalidate();
        }
    }
}
