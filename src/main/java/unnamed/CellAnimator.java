/*
 * Interpolates one pair of scale and alpha values from a start to an end over a fixed duration,
 * driven by timestamps the caller supplies. The caller calls setTarget, then start with a time
 * base, then update with later timestamps on the same clock, and reads getCurrentScale and
 * getCurrentAlpha after each update. The finished flag gates update, and setFinished lets an owner
 * stop the animator early.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;

public class CellAnimator {

    private Context context;

    private float startScale;

    private float startAlpha;

    private float endScale;

    private float endAlpha;

    private float currentScale;

    private float currentAlpha;

    private long startTime;

    private int duration;

    private Interpolator interpolator;

    private boolean finished;

    public CellAnimator(Context context, Interpolator interpolator) {
        this.context = context;
        this.interpolator = interpolator;

        // Starts finished, so update does nothing until start is called.
        finished = true;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * The deltas are relative to the start values: a start scale of 1.0 with a delta of 0.2 ends
     * at 1.2.
     */
    public void setTarget(float startScale, float startAlpha, float deltaScale, float deltaAlpha, int duration) {
        this.startScale = startScale;
        this.startAlpha = startAlpha;

        this.endScale = startScale + deltaScale;

        endAlpha = startAlpha + deltaAlpha;
        LogUtil.info("PatterView", "end zommer=" + endScale + ",end alpha=" + endAlpha);

        this.duration = duration;
    }

    public void start(long startTime) {
        this.startTime = startTime;
        finished = false;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Returns true for any call made while running, including the call that reaches the end, and
     * false once finished. For example, with a 200 ms duration and 100 ms elapsed, completeness is
     * 0.5 and both values move by the interpolator's output for 0.5. At or past the duration, the
     * values snap exactly to the end values.
     */
    public boolean update(long timeStamp) {

        if (!finished) {

            int elapsedTime = (int)(timeStamp - startTime);

            float completeness = elapsedTime * 1f / duration;
            if (completeness >= 1.0f) {
                finished = true;

                currentScale = endScale;
                currentAlpha = endAlpha;

            } else {
                finished = false;

                float factor = interpolator.getInterpolation(completeness);
                currentScale = startScale + (endScale - startScale) * factor;
                currentAlpha = startAlpha + (endAlpha - startAlpha) * factor;
            }

            return true;

        }

        return false;
    }

    public float getCurrentAlpha() {
        return currentAlpha;
    }
}
