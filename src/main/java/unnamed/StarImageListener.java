/*
 * When the animation it listens to ends, sets the given drawable on the view, which must be an
 * ImageView. RatingHelper uses it to change each star after the star's delay.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class StarImageListener extends AnimatorListenerAdapter {
	private final View view;
	private final int imageResId;

	StarImageListener(final View view, final int imageResId) {
		super();
		this.view = view;
		this.imageResId = imageResId;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		((ImageView) view).setImageResource(imageResId);
	}
}
