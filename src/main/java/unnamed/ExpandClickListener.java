/*
 * On click, calls dismissThen with true on the TopView; UnlockRunnable calls the same method with
 * false.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class ExpandClickListener implements View.OnClickListener {

  final TopView view;
  
  public ExpandClickListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onClick(View v) {
    view.dismissThen(true);
  }
}
