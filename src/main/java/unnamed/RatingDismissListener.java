/*
 * Animation listener for the slide-away animation. When it ends, it detaches the rating overlay
 * from the window manager and clears RatingHelper.ratingView if that field still refers to this
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RatingDismissListener extends AnimatorListenerAdapter {
	private final Context context;
	private final View view;

	RatingDismissListener(final Context context, final View view) {
		super();
		this.context = context;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		RatingHelper.removeFromWindow(context, view);
		if (RatingHelper.ratingView == view) {
			RatingHelper.ratingView = null;
		}
	}
}
