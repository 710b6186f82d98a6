/*
 * Stops the background image from being moved while an animation runs. On start, movement is
 * turned off; on end, it is turned back on, the blurred layer is made fully transparent and the
 * image is shown.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class CanMoveAnimatorListener extends AnimatorListenerAdapter {
	final TopView topView;

	public CanMoveAnimatorListener(TopView topView) {
		this.topView = topView;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		TopView.getBackgroundImage(topView).setCanMove(true);
		ViewHelper.setAlpha(TopView.getBlurredBackground(topView), 0.0F);
		TopView.getBackgroundImage(topView).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationStart(Animator animator) {
		TopView.getBackgroundImage(topView).setCanMove(false);
	}
}
