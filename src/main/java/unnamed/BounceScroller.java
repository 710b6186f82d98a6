/*
 * Animates one float from a start value to an end value over the platform's medium animation time,
 * shaped by a BounceInterpolator. Callers call start, then poll computeScroll on each frame and
 * read getCurrent.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.rendalia.lockscreen.wallpaper.ResizedView;

public class BounceScroller {
    final ResizedView view;
    private boolean finished;
    private Interpolator interpolator;
    private long startTime;
    private int duration;
    private float currentValue;
    private float startValue;
    private float endValue;

    public BounceScroller(final ResizedView view, final Context context) {
        this.view = view;
        finished = false;
        interpolator = new BounceInterpolator();
        duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public float getCurrent() {
        return currentValue;
    }

    public void forceFinish() {
        finished = true;
    }

    public void start(final float startValue, final float endValue) {
        finished = false;
        this.startValue = startValue;
        this.endValue = endValue;
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Returns true only while the animation is part way through. The last frame sets currentValue
     * to endValue and returns false, and a finished scroller returns false without changing the
     * value.
     */
    public boolean computeScroll() {
        boolean result = false;

        if (!finished) {
            final long currentTime = SystemClock.elapsedRealtime();
            final long timeUsed = currentTime - startTime;
            if (timeUsed >= duration) {
                finished = true;
                currentValue = endValue;
            } else {
                // Example: with a duration of 400 ms, 100 ms elapsed gives percent 0.25, and going
                // from 1.5 to 1.0 the value is 1.5 + interpolation(0.25) * -0.5.
                final float percent = timeUsed * 1.0F / duration;
                final float range = endValue - startValue;
                final float value = interpolator.getInterpolation(percent) * range;
                currentValue = startValue + value;
                result = true;
            }
        }

        return result;
    }
}
