/*
 * Carries out the unlock. It hides the panel, stops the message manager, notifies MainApp and
 * records the unlock event. It then starts the memory-clean view with the blurred background and
 * that view's matrix and alpha, with ShowGuideRunnable chained after it.
 */
package unnamed;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.ui.view.CleanMemoryView;
import com.nineoldandroids.view.ViewHelper;

class UnlockRunnable implements Runnable {

  final UnlockAnimationListener outer;

  UnlockRunnable(UnlockAnimationListener unlockAnimationListener) {
    this.outer = unlockAnimationListener;
  }

  @Override
  public void run() {
    try {
      TopView.getTopViewCallback(this.outer.view).hidePanel();
      this.outer.view.stopMessageManager();
      MainApp.getInstance().onUnlocked();

      Analytics.sendEvent("lock_feed", "lock_screen", "unlock_normal", null);
      CleanMemoryView.startClean(TopView.getContext2(this.outer.view), 
          BackgroundManager.getInstance().getBlurredBackground(), 
          TopView.getBlurredBackground(this.outer.view).getImageMatrix(), 
          ViewHelper.getAlpha(TopView.getBlurredBackground(this.outer.view)), 
          new ShowGuideRunnable(this));

    } catch (Exception e){
      // Errors are only printed, so the flag check below still runs.
      e.printStackTrace();
    }

    // dismissThen(false) runs only when setFlagOnce returns true for this key.
    if (AppPrefs.setFlagOnce("guide.show_app_home")) {
      this.outer.view.dismissThen(false);
    }
  }

}
