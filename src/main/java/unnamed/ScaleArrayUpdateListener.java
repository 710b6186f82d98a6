/*
 * On every frame, writes the animator's current float to both scale axes of each view through
 * AnimationUtils2.setScale, which skips null views.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class ScaleArrayUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  private final View[] components;

  ScaleArrayUpdateListener(View[] components)
  {
    this.components = components;
  }

  public void onAnimationUpdate(ValueAnimator valueAnimator)
  {
    final float value = (Float) valueAnimator.getAnimatedValue();
    for (View component : components)
    {
      AnimationUtils2.setScale(value, component);
    }
  }
}
