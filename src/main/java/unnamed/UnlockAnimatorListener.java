package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class UnlockAnimatorListener extends AnimatorListenerAdapter {

  final TopView view;
  
  public UnlockAnimatorListener(TopView topView) {
    this.view = topView;
  }

  /**
   * Once the clock's minute animation ends, the visible message rows are redrawn, as they are
   * at once when the lock screen is not resumed.
   */
  @Override
  public void onAnimationEnd(Animator animation) {
    TopView.getMessageAdapter(this.view).refreshVisibleItems(false);
  }
  
}
