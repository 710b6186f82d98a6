/*
 * Feeds a Float animator value, truncated to int, into the view's shine top position. Redraws are
 * throttled by FrameThrottle in the same way as the float progress listener.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.CleanMemoryView;
import com.nineoldandroids.animation.ValueAnimator;

public class CleanMemoryIntUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMemoryView cleanMemoryView;

    FrameThrottle throttle;

    public CleanMemoryIntUpdateListener(CleanMemoryView cleanMemoryView) {
        this.cleanMemoryView = cleanMemoryView;
        this.throttle = new FrameThrottle(60L);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // intValue truncates toward zero, so 12.9 becomes 12.
        CleanMemoryView.setShineTop(cleanMemoryView, ((Float) valueAnimator.getAnimatedValue()).intValue());
        if (throttle.isIntervalElapsed()) {
            cleanMemoryView.postInvalidate();
        }
    }
}
