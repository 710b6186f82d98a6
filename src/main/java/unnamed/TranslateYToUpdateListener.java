/*
 * Driven by a 0-to-1 animator, it moves each view's translationY from its value on the first frame
 * toward one fixed target.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class TranslateYToUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  private final View[] components;
  private final float targetY;
  float[] startYs;

  TranslateYToUpdateListener(View[] components, float targetY)
  {
    this.components = components;
    this.targetY = targetY;
    this.startYs = new float[components.length];
    AnimationUtils2.fillArray(startYs, Float.NaN);
  }

  public void onAnimationUpdate(ValueAnimator valueAnimator)
  {
    for (int i = 0; i < components.length; ++i)
    {
      View component = components[i];
      if (Float.isNaN(startYs[i]))
      {
        // The start is captured lazily on the first frame, replacing the NaN placed by fillArray.
        startYs[i] = ViewHelper.getTranslationY(component);
      }
      float value = (Float) valueAnimator.getAnimatedValue();
      // Example: start 0, target -200 and fraction 0.5 give -100.
      float translateY = startYs[i] + value * (targetY - startYs[i]);
      ViewHelper.setTranslationY(component, translateY);
    }
  }
}
