/*
 * Sets a view's background to a fixed resource once an animation ends, so the change happens after
 * the animation instead of while it runs.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class BackgroundResourceOnEnd extends AnimatorListenerAdapter {

	private final View view;
	private final int backgroundResId;
	
	
	
	BackgroundResourceOnEnd(View view, int backgroundResId) {
		super();
		
		this.view = view;
		this.backgroundResId = backgroundResId;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		view.setBackgroundResource(backgroundResId);
		
	}
}
