/*
 * Records an analytics event, opens AppHomeActivity from the TopView's context and then hides the
 * panel; any failure is logged as a warning.
 */
package unnamed;

import android.content.Intent;

import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class GoAppHomeRunnable implements Runnable {

  final TopView view;
  
  public GoAppHomeRunnable(TopView topView) {
    this.view = topView;
  }

  @Override
  public void run() {
    try {
      //Start the app home activity in a new task.
      Analytics.sendEvent("lock_feed", "click_lockscreen_btn", "setting", null);
      Intent goHome = new Intent(TopView.getContext2(this.view), AppHomeActivity.class);
      // Android requires this flag when an activity is started from a context that is not an
      // Activity.
      goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // If startActivity throws, hidePanel is skipped and the panel stays.
      TopView.getContext2(this.view).startActivity(goHome);
      
      //Dismiss
      TopView.getTopViewCallback(this.view).hidePanel();
    } catch (Exception e) {
      TopView.LOG.warn("goAppHome", e);
    }
  }
  
}
