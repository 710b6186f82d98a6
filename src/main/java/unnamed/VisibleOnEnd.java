/*
 * Makes the given view visible when an animation ends, so it stays hidden until then; a null view
 * is skipped.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class VisibleOnEnd extends AnimatorListenerAdapter {
	private final View view;

	VisibleOnEnd(View view) {
		super();

		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
