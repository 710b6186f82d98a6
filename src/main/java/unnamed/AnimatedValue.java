package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A value that changes in a non-linear way over a fixed set of time.
 */
public class AnimatedValue {
    private int duration;
    private float startValue;
    private float endValue;
    private float value;
    private long startTime;
    private boolean finished = false;
    private Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Constructs a new animated value, initialized to 0.
     */
    public AnimatedValue(Context context) {
        // The platform's short animation time, in milliseconds.
        duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Gets the current value of this animated value.
     */
    public float getValue() {
        return value;
    }

    /**
     * Animates smoothly from {@code start} to {@code end} over the next {@code duration} milliseconds.
     */
    public void start(float start, float end) {
        // Elapsed realtime is monotonic, so clock changes do not skew progress.
        this.startTime = SystemClock.elapsedRealtime();
        this.startValue = start;
        this.endValue = end;
        this.finished = false;
        value = start;
    }

    public void setFinished(boolean value) {
        this.finished = value;
    }

    /**
     * Moves the value toward the end. Returns true if it is not done animating.
     */
    public boolean advance() {
        if (finished) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        long sinceStart = now - startTime;
        // At or past the duration the value snaps to the end, so the last frame is exact.
        if (sinceStart >= duration) {
            finished = true;
            value = endValue;
            return false;
        } else {
            // Progress runs from 0 toward 1 and is eased by the decelerating curve; halfway in
            // time, 0 to 100 shows 75.
            float progress = sinceStart * 1f / duration;
            float delta = (endValue - startValue) * interpolator.getInterpolation(progress);
            value = startValue + delta;
        }
        return true;
    }
}
