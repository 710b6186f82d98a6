/*
 * Runnable that asks the TopView's callback to hide the panel when it runs.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;

public class HidePanelRunnable implements Runnable {

  final TopView view;
  
  public HidePanelRunnable(TopView topView) {
    this.view = topView;
  }

  @Override
  public void run() {
    TopView.getTopViewCallback(this.view).hidePanel();
  }
  
}
