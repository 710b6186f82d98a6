/*
 * Handles the clear-confirm click: clears all messages through the message manager, dismisses the
 * separator view from the list, slides the confirm button away and records an analytics event.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ObjectAnimator;

public class ClearConfirmClickListener implements View.OnClickListener {

  final TopView view;
  
  public ClearConfirmClickListener(TopView topView) {
    this.view = topView;
  }


  @Override
  public void onClick(View v) {
    TopView.getMessageManager(view).clearAll(TopView.getContext2(view), view.messageList);
        
    view.messageList.dismissViews(new View[]{TopView.getSeparatorView(view)});

    // Animates translationX from 0 to the clear offset over the TopView's animation duration.
    ObjectAnimator
        .ofFloat(TopView.getClearConfirmButton(view), "translationX", 0, TopView.getClearOffset(view))
        .setDuration(TopView.getAnimDuration(view))
        .start();
    
    Analytics.sendEvent("lock_feed", "click_lockscreen_btn", "clearconfirm", null);
  }
  
}
