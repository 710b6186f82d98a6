package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Cubic Bezier easing with fixed endpoints (0,0) and (1,1). Only the two inner control points are
 * supplied.
 */
public class BezierInterpolator implements Interpolator {

    private static final int NEWTON_ITERATIONS = 14;
    private static final double SOLVE_EPISLON = 1E-3;

    public BezierInterpolator(double startX, double startY, double endX, double endY) {
        this((float) startX, (float) startY, (float) endX, (float) endY);
    }

    public BezierInterpolator(float startX, float startY, float endX, float endY) {
        this(new PointF(startX, startY), new PointF(endX, endY));
    }

    public BezierInterpolator(PointF start, PointF end) {
        // Control x values are kept in [0, 1] so x(t) never decreases and each x has a single t.
        // The y values are unchecked, so the output may overshoot.
        if (start.x < 0f || start.x > 1f) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        if (end.x < 0f || end.x > 1f) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }

        startControl = start;
        endControl = end;
    }

    // Curve polynomial: B(t) = linear*t + quad*t^2 + cubic*t^3

    protected PointF cubicCoeff = new PointF();

    protected PointF quadCoeff = new PointF();

    protected PointF linearCoeff = new PointF();

    protected PointF startControl;

    protected PointF endControl;

    /**
     * Compute the x component of the Bezier curve's derivative for the parametric value t.
     *
     * @param t Parametric value in the range [0, 1]
     * @return The x component of the Bezier curve's derivative for the parametric value t.
     */
    private float derivativeX(float t) {
        return (linearCoeff.x + (2 * quadCoeff.x + 3 * cubicCoeff.x * t) * t);
    }

    /**
     * Compute the X component of a 2D point on the Bezier curve using the parametric value t.
     * @param t Parametric value in the range [0, 1]
     * @return The X component of a 2D point on the Bezier curve using the parametric value t.
     */
    private float computeX(float t) {
        // Coefficients are rebuilt on every call. For x controls 0.355 and 0.76: linear 1.065,
        // quad 0.15, cubic -0.215, and these sum to 1 at t = 1.
        linearCoeff.x = (3 * startControl.x);
        quadCoeff.x = (3 * (endControl.x - startControl.x) - linearCoeff.x);
        cubicCoeff.x = (1 - linearCoeff.x - quadCoeff.x);

        return t*(linearCoeff.x + t*(quadCoeff.x + t*(cubicCoeff.x)));
    }


    /**
     * Compute the Y component of a 2D point on the Bezier curve using the parametric value t.
     * @param t Parametric value in the range [0, 1]
     * @return The Y component of a 2D point on the Bezier curve using the parametric value t.
     */
    protected float computeY(float t) {
        // The same rebuild for y. Because the three terms sum to 1, computeY(1) = 1.
        linearCoeff.y = (3 * startControl.y);
        quadCoeff.y = (3 * (endControl.y - startControl.y) - linearCoeff.y);
        cubicCoeff.y = (1 - linearCoeff.y - quadCoeff.y);
        return t*(linearCoeff.y + t*(quadCoeff.y + t*(cubicCoeff.y)));
    }
    protected float solveT(float x) {
        // Newton's method: find t with computeX(t) == x
        float t = x;
        // Starts at 1, so at most 13 Newton steps run. The loop stops early once x(t) is within
        // 0.001 of the target. The result is not clamped to [0, 1].
        for (int i = 1; i < NEWTON_ITERATIONS; i++) {
            float err = computeX(t) - x;
            if (Math.abs(err) < SOLVE_EPISLON) {
                break;
            }
            // derivativeX reads the x coefficients that computeX set just above.
            t -= err / derivativeX(t);
        }
        return t;
    }

    @Override
    public float getInterpolation(float x) {
        // translate x to the parametric value t, then evaluate y at t
        float t = solveT(x);
        return computeY(t);

    }
}
