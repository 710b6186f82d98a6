/*
 * Time-based tween of one float for a WifiView. startTransition records the start value, target,
 * duration and clock, and each advance call recomputes the value from elapsed time on an
 * accelerating curve. The value does not move on its own: callers must call advance and then read
 * getCurrentValue. advance returns true while the transition is still running.
 */
package unnamed;

import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.rendalia.lockscreen.ui.view.WifiView;

/** Handles interpolation of values. **/
public class InterpolatedValue
{
  /**
   * currentValue holds the transition's start value, and currentValue2 is the value that
   * getCurrentValue returns.
   */
  private float currentValue;
  private float endValue;
  private float currentValue2;
  final WifiView view;
  private Interpolator interpolator;
  private long startTime;
  private int duration;
  private boolean finished;

  public InterpolatedValue(WifiView view)
  {
    this.view = view;
    finished = true;
    interpolator = new AccelerateInterpolator();
  }

  /** Get the interpolated value. **/
  public float getCurrentValue()
  {
    return currentValue2;
  }

  /** Start transitioning from the start value to the target value over the given duration. **/
  public void startTransition(float startValue, float targetValue, int targetDuration)
  {
    this.currentValue = startValue;
    this.endValue = targetValue;
    finished = false;
    startTime = SystemClock.elapsedRealtime();
    duration = targetDuration;
    currentValue2 = this.currentValue;
  }

  /** Advance to the target value. **/
  public boolean advance()
  {
    boolean animating = false;
    if (finished)
    {
      // Nothing to do.
      currentValue2 = endValue;
    }
    else
    {
      // Elapsed real time truncated to whole milliseconds. An elapsed time exactly equal to
      // duration still interpolates, with fraction 1 giving endValue.
      int timeSinceStart = (int)(SystemClock.elapsedRealtime() - startTime);
      if (timeSinceStart > duration)
      {
        finished = true;
        currentValue2 = endValue;
      }
      else
      {
        // Continue interpolating.
        animating = true;
        float diffValue = endValue - currentValue;
        // Example: start 0, end 100, duration 400 and 200 ms elapsed give fraction 0.5.
        // AccelerateInterpolator squares it to 0.25, so the value is 25.
        currentValue2 = currentValue + interpolator.getInterpolation((float)timeSinceStart/(float) duration) * diffValue;
      }
    }
    return animating;
  }

}
