/*
 * Staggered slide-and-fade over an array of views. Each view lags the previous one by 0.1 of the
 * animated value, slides in while fading up, then fades out and hides.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class StaggeredFadeListener implements ValueAnimator.AnimatorUpdateListener {
	private final View[] views;
	private final float offset;
	private final boolean reverse;

	StaggeredFadeListener(View[] views, boolean reverse, float offset) {
		super();

		this.views = views;
		this.reverse = reverse;
		this.offset = offset;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float t = (Float) animation.getAnimatedValue();
		for (int i = 0; i < views.length; i++) {
			View view = views[i];
			// With t = 0.5, view 0 sits at 0.5 and is hidden, view 1 at 0.4 is in the fade-out
			// band, and view 2 at 0.3 is still sliding in.
			float value = t - 0.1f * i;
			if (value < 0) {
				// Views that have not started yet are reset to zero translation and kept
				// invisible.
				AnimationUtils2.translate(view, 0, reverse);
				ViewHelper.setAlpha(view, 0);
				view.setVisibility(View.INVISIBLE);
			} else if (value < 0.4f) {
				value = AnimationUtils2.divide(value, 0.4f);
				AnimationUtils2.translate(view, -offset * value, reverse);
				ViewHelper.setAlpha(view, value);
				view.setVisibility(View.VISIBLE);
			} else if (value < 0.5f) {
				value = AnimationUtils2.divide(0.5f - value, 0.099999994f);
				ViewHelper.setAlpha(view, value);
				view.setVisibility(View.VISIBLE);
			} else {
				ViewHelper.setAlpha(view, 0);
				view.setVisibility(View.INVISIBLE);
			}

		}

	}
}
