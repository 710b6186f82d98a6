/*
 * Runs after unlock for DelayedUpdateClickListener. It resumes message delivery, hides the guide
 * panel, turns the panels off, passes the update's strategy to
 * GuideMessageHandler.handleGuideAction and then calls the callback's onDismiss.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.model.UpdateInfo;

class DelayedUpdateRunnable implements Runnable {
	private final UpdateInfo updateInfo;
	final DelayedUpdateClickListener owner;

	DelayedUpdateRunnable(DelayedUpdateClickListener delayedUpdateClickListener, UpdateInfo updateInfo) {
		this.owner = delayedUpdateClickListener;
		this.updateInfo = updateInfo;
	}

	@Override
	public void run() {
		TopView.getMessageManager(owner.topView).resume();
		TopView.getGuidePanel(owner.topView).setVisibility(View.GONE);
		owner.topView.setPanelsActive(false, true);
		GuideMessageHandler.handleGuideAction(TopView.getContext2(owner.topView), updateInfo.strategy);
		// onDismiss comes last, after the guide action has been started with the view's context.
		TopView.getTopViewCallback(owner.topView).onDismiss();
	}
}
