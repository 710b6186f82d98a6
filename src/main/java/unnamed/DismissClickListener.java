/*
 * On click, runs the TopView's unlock cleanup first and then tells its callback to dismiss.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class DismissClickListener implements View.OnClickListener {

  final TopView view;
  
  public DismissClickListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onClick(View v) {
    this.view.onUnlockCleanup();
    TopView.getTopViewCallback(this.view).onDismiss();
  }
  
}
