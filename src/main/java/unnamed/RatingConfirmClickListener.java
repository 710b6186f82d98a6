/*
 * Positive-button handler of the rating overlay. It sets has_rated, removes the overlay window,
 * marks the app as rated in AppUtils and UserStatInfo, then runs the caller's optional callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.rendalia.lockscreen.model.UserStatInfo;

class RatingConfirmClickListener implements View.OnClickListener {
	private final Context context;
	private final View view;
	private final Runnable runnable;

	RatingConfirmClickListener(final Context context, final View view,
			final Runnable runnable) {
		super();
		this.context = context;
		this.view = view;
		this.runnable = runnable;
	}

	@Override
	public void onClick(final View v) {
		try {
			AppPrefs.putBooleanPref("has_rated", true);
			RatingHelper.removeFromWindow(context, view);
			// The shared reference is cleared only if it still points at this overlay, so
			// checkShowRating can add a new one later.
			if (RatingHelper.ratingView == view) {
				RatingHelper.ratingView = null;
			}

			AppUtils.markRatedApp(context);
			UserStatInfo.shared().setIs_rating("1");
			if (runnable != null) {
				runnable.run();
			}
		} catch (Exception ex) {
			RatingHelper.LOG.warn("positiveButton", ex);
		}
	}

}
