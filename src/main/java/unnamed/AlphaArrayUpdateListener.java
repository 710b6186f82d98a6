/*
 * Fades several views in step: on each animation frame it reads the animator's current float and
 * sets it as the alpha of every view in the fixed array.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class AlphaArrayUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  private final View[] components;

  AlphaArrayUpdateListener(View[] components)
  {
    this.components = components;
  }

  public void onAnimationUpdate(ValueAnimator valueAnimator)
  {
    final float alpha = (Float) valueAnimator.getAnimatedValue();
    for (View component : components)
    {
      ViewHelper.setAlpha(component, alpha);
    }
  }
}
