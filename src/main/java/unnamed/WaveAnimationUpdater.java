/*
 * Animates a row of views as a wave. Each view gets a phase offset equal to the alpha field times
 * its index, and its opacity and scale peak when the animated fraction reaches that offset. Frames
 * are applied only when the throttle reports ready.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class WaveAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final TopView topView;
    private final View[] views;
    private final float alpha;
    FrameThrottle throttle;

    public WaveAnimationUpdater(TopView topView, View[] views, float alpha) {
        this.topView = topView;
        this.views = views;
        this.alpha = alpha;
        this.throttle = new FrameThrottle(100L);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (throttle.isReady()) {
            final float percent = (Float) animation.getAnimatedValue();
            for (int i = 0; i < views.length; i++) {
                // Once the fraction passes the last view's offset, the first view is left
                // unchanged; for example, with four views and alpha 0.25 this happens past 0.75.
                if (percent > (views.length - 1) * alpha && i == 0) {
                    continue;
                }
                View view = views[i];
                float offset = alpha * i;
                // The distance to the offset wraps around 1. For example, with field alpha 0.25,
                // index 1 and fraction 0.5, the distance is 0.25, the opacity is 0.75 squared,
                // which is 0.5625, and the scale is 1.3 minus 0.25, which is 1.05.
                float alpha = Math.min(Math.abs(percent - offset), 1 - Math.abs(percent - offset));
                ViewHelper.setAlpha(view, (float) Math.pow(1 - alpha, 2));
                float scale = 0.8f + (0.5f - alpha);

                ViewHelper.setScaleX(view, scale);
                ViewHelper.setScaleY(view, scale);
            }
        }
    }
}
