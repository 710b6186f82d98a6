/*
 * On every frame, sets the animator's current float as the translationX of every view in the
 * array, so one animator slides them all by the same amount.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class TranslationXUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  private final View[] components;

  TranslationXUpdateListener(View[] components)
  {
    this.components = components;
  }

  public void onAnimationUpdate(ValueAnimator valueAnimator)
  {
    float translateX = (Float) valueAnimator.getAnimatedValue();
    for (View component : components)
    {
      ViewHelper.setTranslationX(component, translateX);
    }
  }
}
