/*
 * Handles a click on the initial lock guide: resumes messages, turns the panels off, refreshes the
 * app's lock, opens Remove3rdLockerActivity, removes the lock layer with both flags false and
 * records the click in preferences.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

public class GuideClickListener implements View.OnClickListener {

	final TopView topView;

	public GuideClickListener(TopView topView) {
		this.topView = topView;
	}

	@Override
	public void onClick(View v) {
		TopView.getMessageManager(topView).resume();
		topView.setPanelsActive(false, true);
		MainApp.getInstance().refreshLock();
		Remove3rdLockerActivity.start(TopView.getContext2(topView));
		TopView.getTopViewCallback(topView).removeLockLayer(false, false);
		AppPrefs.putBooleanPref("guide.click_initial_lock_guide", true);
	}
}
