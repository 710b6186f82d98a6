/*
 * Handles the start button of the initial settings panel. Both flags are fixed at construction;
 * only when both are true does a click hide the panel, restore tools and swipe, turn the panels
 * off, record the click in preferences and start the clock. Otherwise it blinks the group whose
 * flag is false.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.locker.TopView;

public class StartGuideClickListener implements View.OnClickListener {

	final TopView topView;
	private final boolean isLeft;
	private final boolean isRight;
	private final ViewGroup leftGroup;
	private final ViewGroup rightGroup;

	public StartGuideClickListener(TopView topView, boolean left, boolean right, ViewGroup leftGroup, ViewGroup rightGroup) {
		this.topView = topView;
		this.isLeft = left;
		this.isRight = right;
		this.leftGroup = leftGroup;
		this.rightGroup = rightGroup;
	}

	@Override
	public void onClick(View view) {
		if (isLeft && isRight) {
			TopView.getMessageManager(topView).resume();
			TopView.getInitialSettingsPanel(topView).setVisibility(View.GONE);
			topView.setToolsVisible(true);
			topView.setSwipeEnabled(true);
			topView.setPanelsActive(false, true);
			AppPrefs.putBooleanPref("guide.click_initial_started_guide", true);
			topView.startClockTicker();
		} else {
			// The left check comes first, so while the left flag is false the right group never
			// blinks, even if its flag is false too.
			if (!isLeft) {
				AnimationUtils2.blink(leftGroup, R.drawable.round_corner_regtangle_0_white_gray, R.drawable.round_corner_regtangle_0_gray);
			} else if (!isRight) {
				AnimationUtils2.blink(rightGroup, R.drawable.round_corner_regtangle_0_white_gray, R.drawable.round_corner_regtangle_0_gray);
			}
		}
	}
}
