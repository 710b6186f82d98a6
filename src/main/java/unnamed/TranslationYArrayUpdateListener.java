/*
 * On every frame, sets the animator's current float as the translationY of every view in the
 * array, so one animator moves them all by the same amount.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class TranslationYArrayUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  private final View[] components;

  TranslationYArrayUpdateListener(View[] components)
  {
    this.components = components;
  }

  public void onAnimationUpdate(ValueAnimator valueAnimator)
  {
    final float y = (Float) valueAnimator.getAnimatedValue();
    for (View component : components)
    {
      ViewHelper.setTranslationY(component, y);
    }
  }
}
