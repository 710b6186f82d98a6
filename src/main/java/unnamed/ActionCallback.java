/*
 * When an action completes, applies the light tool style to the TopView and then refreshes its
 * tool blur, in that order.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;

public class ActionCallback implements ActionListener {

  final TopView view;
  
  public ActionCallback(TopView topView) {
    this.view = topView;
  }


  @Override
  public void onActionDone() {
    this.view.applyLightTools();
    
    TopView.getToolBlur(this.view).refresh();
  }

}
