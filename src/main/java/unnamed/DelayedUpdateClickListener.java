/*
 * Handles a click on the delayed-update option by holding the work until the screen is unlocked;
 * the queued DelayedUpdateRunnable reaches topView through this listener.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.model.UpdateInfo;

public class DelayedUpdateClickListener implements View.OnClickListener {

	final TopView topView;
	private final UpdateInfo updateInfo;

	public DelayedUpdateClickListener(TopView topView, UpdateInfo updateInfo) {
		this.topView = topView;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(View v) {
		topView.runWhenUnlocked(new DelayedUpdateRunnable(this, updateInfo), null);
	}
}
