/*
 * On click, builds a FlightModeRunnable and runs it at once, or hands it to runWhenUnlocked with
 * no second task when AppVersion.requiresUnlock() returns true.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class FlightModeClickListener implements View.OnClickListener {

  final TopView view;
  
  public FlightModeClickListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onClick(View v) {
    Runnable r = new FlightModeRunnable(this);

    if (AppVersion.requiresUnlock()) {
      this.view.runWhenUnlocked(r, null);
    } else {
      r.run();
    }
  }
  
}
