/*
 * Shows a full-screen system-alert overlay that asks the user to rate the app. checkShowRating
 * calls show only when ratingView is null, AppPrefs.isExpired holds for rating_time with a one-day
 * window, has_rated is false and the network is available. show adds the view, slides the panel in
 * from above while it shakes, then pops the five stars in turn. The listener classes remove the
 * view and clear ratingView on dismissal or rating.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.rendalia.lockbooster.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RatingHelper {

	final static Logger LOG = LoggerFactory.getLogger("RatingHelper");

	/**
	 * Holds the attached overlay, or null. While it is non-null, checkShowRating will not add
	 * another overlay.
	 */
	static View ratingView = null;

	/**
	 * Stores the time only when no value exists yet, so later calls keep the original start of the
	 * one-day wait.
	 */
	public static void initRatingTime(final Context context) {
		if (!AppPrefs.hasPref("rating_time")) {
			AppPrefs.putLongPref("rating_time", System.currentTimeMillis());
		}
	}

	static void removeFromWindow(final Context context, final View view) {
		if (view != null) {
			try {
				view.clearAnimation();
				// A view with no parent is not attached, so removeView is skipped. Any failure is
				// only logged.
				if (view.getParent() != null) {
					final WindowManager windowManager = (WindowManager) context
							.getApplicationContext().getSystemService(
									Context.WINDOW_SERVICE);
					windowManager.removeView(view);
				}
			} catch (Exception ex) {
				LOG.warn("removeFromWindowManager", ex);
			}
		}
	}

	public static void checkShowRating(final Context context,
			final Runnable runnable) {
		try {
			if (ratingView == null) {
				final boolean networkAvailable = LockUtils
						.isNetworkAvailable(context.getApplicationContext());
				// 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
				if (AppPrefs.isExpired("rating_time", 1L * 24L * 60L * 60L
						* 1000L)
						&& !AppPrefs.getBooleanPref("has_rated")
						&& networkAvailable) {
					show(context, runnable);
				}
			}
		} catch (Exception ex) {
			LOG.warn("checkShowRating", ex);
		}
	}

	// Repeating 0, 3, 0, -3 shake pattern, ending at rest.
	static float[] buildStarKeyframes(final int i) {
		// The array holds i four-value cycles plus one final entry. For example, i = 5 gives 21
		// values.
		final float[] translationArray = new float[4 * i + 1];

		for (int j = 0; j < i; ++j) {
			translationArray[j * 4 + 0] = 0.0f;
			translationArray[j * 4 + 1] = 3.0f;
			translationArray[j * 4 + 2] = 0.0f;
			translationArray[j * 4 + 3] = -3.0f;
		}

		translationArray[translationArray.length - 1] = 0.0f;
		return translationArray;
	}

	public static void close(final Context context) {
		try {
			removeFromWindow(context, ratingView);
			ratingView = null;
		} catch (Exception ex) {
			LOG.warn("close", ex);
		}
	}

	@SuppressLint("InflateParams")
	static void show(final Context context, final Runnable runnable) {
		// If inflation fails, including out-of-memory, the method returns before any window
		// change.
		View view = null;
		try {
			view = LayoutInflater.from(context).inflate(R.layout.layout_rating,
					null);
		} catch (Exception ex) {
			return;
		} catch (OutOfMemoryError ex) {
			return;
		}

		final android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.x = 0;
		layoutParams.y = 0;

		try {
			final WindowManager windowManager = (WindowManager) context
					.getApplicationContext().getSystemService(
							Context.WINDOW_SERVICE);
			// ratingView is set only after addView succeeds. If adding fails, nothing is tracked
			// and the method returns.
			windowManager.addView(view, layoutParams);
			ratingView = view;
		} catch (Exception ex) {
			return;
		}

		final View panelRoot = view.findViewById(R.id.panel_root);
		final int screenHeight = ScreenUtils.getScreenHeight(context);

		AnimatorSet panelSet = null;

		// This dismissal set slides the panel from 0 up to minus the screen height while shaking
		// it. RatingDismissListener removes the overlay when the slide ends. The set is built here
		// but only started by the negative button.
		final ValueAnimator animator = AnimationUtils2.animateTranslateYRange(
				1500L, 0.0F, -screenHeight, new View[] { panelRoot });
		animator.addListener(new RatingDismissListener(context, view));
		panelSet = AnimationUtils2.playAllTogether(new Animator[] {
				animator,
				AnimationUtils2.animateLinear(1500L, buildStarKeyframes(5),
						new View[] { panelRoot }) });
		panelSet.setInterpolator(new DecelerateInterpolator(2.0F));
		view.findViewById(R.id.negativeButton).setOnClickListener(
				new RatingLaterClickListener(panelSet));
		view.findViewById(R.id.positiveButton).setOnClickListener(
				new RatingConfirmClickListener(context, view, runnable));

		// This entry set starts the panel one screen height above and slides it down to 0 with the
		// same shake. panelSet is reassigned here, but the negative button already holds the
		// dismissal set.
		ViewHelper.setTranslationY(panelRoot, -screenHeight);
		panelSet = AnimationUtils2.playAllTogether(new Animator[] {
				AnimationUtils2.animateTranslateYRange(1500L,
						ViewHelper.getTranslationY(panelRoot), 0.0F,
						new View[] { panelRoot }),
				AnimationUtils2.animateLinear(1500L, buildStarKeyframes(5),
						new View[] { panelRoot }) });
		panelSet.setInterpolator(new DecelerateInterpolator(2.0F));

		final View[] images = new View[] {
				panelRoot.findViewById(R.id.imgStar1),
				panelRoot.findViewById(R.id.imgStar2),
				panelRoot.findViewById(R.id.imgStar3),
				panelRoot.findViewById(R.id.imgStar4),
				panelRoot.findViewById(R.id.imgStar5) };
		final int[] imageIds = new int[] { R.drawable.star1, R.drawable.star2,
				R.drawable.star3, R.drawable.star4, R.drawable.star5 };
		final AnimatorSet[] sets = new AnimatorSet[images.length];
		// Star i waits i * 200 ms (800 ms for the fifth), then swaps in its drawable and scales 1
		// to 1.5 to 1 over 400 ms.
		for (int i = 0; i < images.length; ++i) {
			final View child = images[i];
			final int id = imageIds[i];

			final ValueAnimator preAnimator = AnimationUtils2.createAnimator(i * 200);
			final ValueAnimator scaleAnimator = AnimationUtils2.animateScale(400L,
					new float[] { 1F, 1.5F, 1F }, new View[] { child });
			preAnimator.addListener(new StarImageListener(child, id));
			sets[i] = AnimationUtils2.playSequentially(new Animator[] {
					preAnimator, scaleAnimator });
		}

		// The stars start only after the entry set finishes. All five star sets run together,
		// staggered by their delays.
		AnimationUtils2.playSequentially(new Animator[] { panelSet,
				AnimationUtils2.playAllTogether(sets) }).start();
	}
}
