/*
 * On click, resumes message delivery, hides the guide panel, turns the panels off and passes the
 * update's strategy to GuideMessageHandler.dismissGuide, at once and without waiting for unlock as
 * DelayedUpdateClickListener does.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.model.UpdateInfo;

public class UpdateClickListener implements View.OnClickListener {

	final TopView topView;
	private final UpdateInfo updateInfo;

	public UpdateClickListener(TopView topView, UpdateInfo updateInfo) {
		this.topView = topView;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(View v) {
		TopView.getMessageManager(topView).resume();
		TopView.getGuidePanel(topView).setVisibility(View.GONE);
		topView.setPanelsActive(false, true);
		GuideMessageHandler.dismissGuide(TopView.getContext2(topView), updateInfo.strategy);
	}
}
