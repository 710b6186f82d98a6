/*
 * Negative-button handler. It sets has_rated so checkShowRating no longer shows the prompt, then
 * starts the dismissal animation unless it is already running.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

class RatingLaterClickListener implements View.OnClickListener {
	private final AnimatorSet set;

	RatingLaterClickListener(final AnimatorSet set) {
		super();
		this.set = set;
	}

	@Override
	public void onClick(final View v) {
		try {
			AppPrefs.putBooleanPref("has_rated", true);
			if (!AnimationUtils2.isAnimating(set)) {
				set.start();
			}
		} catch (Exception ex) {
			RatingHelper.LOG.warn("negativeButton", ex);
		}
	}
}
