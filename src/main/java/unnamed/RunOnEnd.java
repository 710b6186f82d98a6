package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RunOnEnd extends AnimatorListenerAdapter {

	private final Runnable runnable;
	
	RunOnEnd(Runnable runnable) {
		super();
		
		this.runnable = runnable;
	}

	/**
	 * Runs the runnable on end, also after a cancel; a null runnable is skipped.
	 */
	@Override
	public void onAnimationEnd(Animator animator) {
		if (runnable != null) {
			runnable.run();
		}
	}
}
