/*
 * On a click of the calculator button, records an analytics event and asks the TopView's callback
 * to open the calculator.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class CalcClickListener implements View.OnClickListener {

  final TopView view;
  
  public CalcClickListener(TopView topView) {
    this.view = topView;
  }

  @SuppressLint("DefaultLocale") 
  @Override
  public void onClick(View v) {
    // Sent before openCalc, so the event is recorded even if opening fails.
    Analytics.sendEvent("lock_feed", "click_lockscreen_btn", "calc", null);
    
    TopView.getTopViewCallback(this.view).openCalc();
    
  }

}
