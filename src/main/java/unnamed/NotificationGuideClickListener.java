/*
 * Handles a click on the notification guide. It resumes the message manager, deactivates the
 * panels, records the guide as shown and opens the notification settings screen. It then removes
 * the lock layer and saves a preference flag marking that the guide was clicked.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class NotificationGuideClickListener implements View.OnClickListener {

  final TopView view;
  
  public NotificationGuideClickListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onClick(View view) {
    TopView.getMessageManager(this.view).resume();

    this.view.setPanelsActive(false, true);

    MainApp.getInstance().markNotificationGuideShown();

    // goto notification setting page
    NotificationSettingActivity.start(TopView.getContext2(this.view));

    // Runs after the settings screen is started, so that screen is launched before the layer is
    // removed.
    TopView.getTopViewCallback(this.view).removeLockLayer(false, false);
    
    AppPrefs.putBooleanPref("guide.click_initial_notification_guide", true);
    
  }
  
}
