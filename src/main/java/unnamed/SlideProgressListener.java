/*
 * On each animation frame, turns the animated float into an int and passes it, with 0, to
 * setOrientationAndPosition on the lock content.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;

public class SlideProgressListener implements ValueAnimator.AnimatorUpdateListener {

  final TopView view;
  
  public SlideProgressListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    Float value = (Float)valueAnimator.getAnimatedValue();
    // The cast truncates toward zero: 12.7 gives 12 and -3.9 gives -3.
    int scrollY = (int)(float) value;
    TopView.getLockContent(this.view).setOrientationAndPosition(scrollY, 0);
  }
  
}
