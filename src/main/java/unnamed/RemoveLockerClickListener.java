package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class RemoveLockerClickListener implements View.OnClickListener {

	final TopView topView;

	public RemoveLockerClickListener(TopView topView) {
		this.topView = topView;
	}

	/**
	 * Hides the guide and dismisses the lock alert. Unlike LockAlertConfirmClickListener, it leaves the
	 * lock state untouched.
	 */
	@Override
	public void onClick(View v) {
		TopView.getMessageManager(topView).resume();
		TopView.getGuidePanel(topView).setVisibility(View.GONE);
		topView.setPanelsActive(false, true);
		RemoteNotificationHandler.dismissLockAlert(TopView.getContext2(topView));
	}
}
