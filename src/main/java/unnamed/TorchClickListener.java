/*
 * On click, records an analytics event, flips the torch button's selected state, then calls
 * onTorchToggle and updateTorchButton.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class TorchClickListener implements View.OnClickListener {

  final TopView view;
  
  public TorchClickListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onClick(View v) {
    Analytics.sendEvent("lock_feed", "click_lockscreen_btn", "torch", null);
    
    boolean selected = TopView.getTorchButton(this.view).isSelected();
    // The state is flipped before onTorchToggle and updateTorchButton, so both run with the new
    // selection already set.
    TopView.getTorchButton(this.view).setSelected(!selected);
    this.view.onTorchToggle();
    this.view.updateTorchButton();
  }
  
}
