/*
 * Finishes the unlock slide. When the animation ends, it clears the flinging flag, slides the tool
 * panel back to zero Y over 200 ms, resets the tool handle, and then runs UnlockRunnable.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class UnlockAnimationListener extends AnimatorListenerAdapter {

  final TopView view;
  private final boolean passwordRequired;

  public UnlockAnimationListener(TopView topView, boolean passwordRequired) {
    this.view = topView;
    this.passwordRequired = passwordRequired;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.view.flinging = false;

    ViewPropertyAnimator.animate(TopView.getToolPanel(this.view)).translationY(0).setDuration(200).start();
    
    this.view.resetToolHandle();

    Runnable r = new UnlockRunnable(this);
    // When a password is required, UnlockRunnable is only registered as the password-success
    // listener and runs later; otherwise it runs right away.
    if (passwordRequired) {
      TopView.getLockContent(this.view).setOnPasswordSuccessListener(r, null);
    } else {
      r.run();
    }
  }
  
}
