/*
 * Animator listener that does nothing, including when the animation ends.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RepeatingFadeNoOpListener extends AnimatorListenerAdapter {

	@Override
	public void onAnimationEnd(Animator animator) {
	}

}
