/*
 * Drives a background cross-fade: on each animation frame the animator's current float value
 * becomes the alpha of the blurred background and, through AnimationUtils2.setAlphaVisible, of the
 * background mask.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TopView topView;
	private final boolean scaleAlpha;

	public AlphaUpdateListener(TopView topView, boolean scaleAlpha) {
		this.topView = topView;
		this.scaleAlpha = scaleAlpha;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The cast needs an animator built over float values; an integer animator would throw
		// ClassCastException here.
		float animatedValue = (Float)valueAnimator.getAnimatedValue();
		ViewHelper.setAlpha(TopView.getBlurredBackground(topView), animatedValue);
		AnimationUtils2.setAlphaVisible(TopView.getBackgroundMask(topView), scaleAlpha ? animatedValue * 1.0f : animatedValue);
	}
}
