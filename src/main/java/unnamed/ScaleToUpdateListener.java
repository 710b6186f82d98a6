/*
 * Driven by a 0-to-1 animator, it blends each view's scale from the scaleX it had on the first
 * frame toward one fixed target.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ScaleToUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  private final View[] components;
  private final float targetScale;
  float[] startScales;

  ScaleToUpdateListener(View[] components, float targetScale)
  {
    this.components = components;
    this.targetScale = targetScale;
    this.startScales = new float[components.length];
    // NaN marks a start scale not yet read. Reading it lazily takes the scale at the first frame
    // instead of at construction.
    AnimationUtils2.fillArray(startScales, Float.NaN);
  }

  public void onAnimationUpdate(ValueAnimator valueAnimator)
  {
    for (int i = 0; i < components.length; ++i)
    {
      final View component = components[i];
      if (Float.isNaN(startScales[i]))
      {
        startScales[i] = ViewHelper.getScaleX(component);
      }
      float value = (Float) valueAnimator.getAnimatedValue();
      // Example: start 1, target 2 and fraction 0.25 give 1.25. Only scaleX is read, but both axes
      // are set.
      float toValue = startScales[i] + value * (targetScale - startScales[i]);
      AnimationUtils2.setScale(toValue, component);
    }
  }
}
