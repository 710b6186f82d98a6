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
   * Once this animation ends, message items can no longer be swiped.
   */
  @Override
  public void onAnimationEnd(Animator animation) {
    TopView.getMessageAdapter(this.view).setSwipeEnabled(false);
  }
  
}
