/*
 * Linear interpolator: it returns the input fraction unchanged, so 0.25 of the duration gives 0.25
 * progress.
 */
package unnamed;

import android.view.animation.Interpolator;

class IdentityInterpolator implements Interpolator
{
  @Override
  public float getInterpolation(float v)
  {
    return v;
  }
}
