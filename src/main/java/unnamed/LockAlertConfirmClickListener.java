/*
 * Confirms the lock alert: resumes message delivery, hides the guide panel, turns the panels off,
 * opens the alert through RemoteNotificationHandler and then removes the lock layer with both
 * flags false.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class LockAlertConfirmClickListener implements View.OnClickListener {
	final TopView topView;

	public LockAlertConfirmClickListener(TopView topView) {
		this.topView = topView;
	}

	@Override
	public void onClick(View v) {
		TopView.getMessageManager(topView).resume();
		TopView.getGuidePanel(topView).setVisibility(View.GONE);
		topView.setPanelsActive(false, true);
		RemoteNotificationHandler.openLockAlert(TopView.getContext2(topView));
		TopView.getTopViewCallback(topView).removeLockLayer(false, false);
	}
}
