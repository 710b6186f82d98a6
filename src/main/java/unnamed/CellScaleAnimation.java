/*
 * Scales a view about a pivot and changes its alpha in two consecutive phases that share one
 * Animation timeline. The first phase uses a fixed Bezier curve and the second is linear. The
 * Animation duration is set to the sum of the two phase lengths, so each frame's normalizedTime is
 * turned back into milliseconds to choose the phase and the progress within it. The defaults go
 * from scale 0.6 to 1.2 and alpha 0.6 to 0.9 over 500 ms, then from 1.2 to 1.0 and 0.9 to 1.0 over
 * 100 ms.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Two-phase scale and alpha animation around a pivot point.
 */
public class CellScaleAnimation extends Animation {
    /**
     * Phase lengths in milliseconds.
     */
    private int firstDuration;

    private int secondDuration;

    private float fromScale;

    private float fromAlpha;

    private float toScale;

    private float toAlpha;

    private float secondFromScale;

    private float secondFromAlpha;

    private float secondToScale;

    private float secondToAlpha;

    private Interpolator firstInterpolator;

    private Interpolator secondInterpolator;

    private float pivotX;

    private float pivotY;

    public CellScaleAnimation(float pivotX, float pivotY) {

        this.pivotX = pivotX;
        this.pivotY = pivotY;

        setFirstPhase(0.6f, 1.2f, 0.6f, 0.9f);
        setSecondPhase(1.2f, 1.0f, 0.9f, 1.0f);

        setDurations(500, 100);
    }

    /**
     * With the defaults (600 ms in total), normalizedTime 0.5 is 300 ms, which is 0.6 of phase
     * one. normalizedTime 0.9 is 540 ms, which is (540 - 500) / 100 = 0.4 of phase two. An elapsed
     * time exactly equal to firstDuration counts as the end of phase one.
     */
    private float phaseProgress(float normalizedTime) {

        int allElapsed = (int)(getDuration() * normalizedTime);

        if (allElapsed > firstDuration) {
            return (allElapsed - firstDuration) * 1f / secondDuration;
        } else {
            return allElapsed * 1f / firstDuration;
        }
    }

    private boolean isFirstPhase(float normalizedTime) {
        int allElapsed = (int)(getDuration() * normalizedTime);
        // Uses the same <= boundary as phaseProgress, so the chosen phase and its progress always
        // agree.
        return allElapsed <= firstDuration;
    }

    private float scaleAt(float normalizedTime) {

        float startScale = fromScale;
        float endScale = toScale;
        Interpolator it = firstInterpolator;

        if (!isFirstPhase(normalizedTime)) {
            startScale = secondFromScale;
            endScale = secondToScale;
            it = secondInterpolator;
        }

        float deltaScale = endScale - startScale;

        // The start value plus the delta times the interpolated progress of the current phase.
        return deltaScale * it.getInterpolation(phaseProgress(normalizedTime)) + startScale;
    }

    private float alphaAt(float normalizedTime) {

        float startAlpha = fromAlpha;
        float endAlpha = toAlpha;
        Interpolator it = firstInterpolator;

        if (!isFirstPhase(normalizedTime)) {
            startAlpha = secondFromAlpha;
            endAlpha = secondToAlpha;
            it = secondInterpolator;
        }

        float delta = endAlpha - startAlpha;

        return delta * it.getInterpolation(phaseProgress(normalizedTime)) + startAlpha;
    }

    public void setFirstPhase(float fromScale, float toScale, float fromAlpha, float toAlpha) {
        this.fromScale = fromScale;
        this.toScale = toScale;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;

        // Every call replaces the first interpolator with this fixed curve; its control points
        // cannot be passed in.
        firstInterpolator = new BezierInterpolator(0.355, 0.0, 0.76, 1.0);
    }

    public void setDurations(int firstDurationMS, int secondDurationMS) {
        firstDuration = firstDurationMS;
        secondDuration = secondDurationMS;

        // Keeps the Animation's own duration equal to the sum of the phases, which phaseProgress
        // relies on when it converts normalizedTime back to milliseconds.
        setDuration(firstDuration + secondDuration);
    }

    @Override
    protected void applyTransformation(float normalizedTime, Transformation transformation) {
        super.applyTransformation(normalizedTime, transformation);

        Matrix matrix = transformation.getMatrix();

        // the scale is the same in both X and Y
        float scale = scaleAt(normalizedTime);
        // At this point the scale is about the origin; the translations below move its centre to
        // the pivot.
        matrix.postScale(scale, scale);

        transformation.setAlpha(alphaAt(normalizedTime));
        // preTranslate and then postTranslate give T(pivot)·S·T(-pivot): the pivot is moved to the
        // origin, scaled and moved back, so the pivot point itself stays where it is.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    public void setSecondPhase(float fromScale, float toScale, float fromAlpha, float toAlpha) {
        this.secondFromScale = fromScale;
        this.secondToScale = toScale;
        this.secondFromAlpha = fromAlpha;
        this.secondToAlpha = toAlpha;

        // The second phase is always linear.
        secondInterpolator = new LinearInterpolator();
    }
}
