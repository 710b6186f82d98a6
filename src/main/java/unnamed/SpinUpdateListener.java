/*
 * Spins views by adding to each view's current rotation on every frame instead of setting it; the
 * animated value acts as a speed per second.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 旋转监听器
 * 
 */
class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	float lastFraction;
	final float durationSeconds;
	private final View[] views;

	SpinUpdateListener(long duration, View views[]) {
		super();

		this.views = views;
		this.durationSeconds = (float) duration / 1000;
		this.lastFraction = 0;
	}


	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = Float.valueOf(animation.getAnimatedFraction());
		// Fraction elapsed times duration in seconds gives the time since the last frame; a 2000
		// ms animation going from 0.25 to 0.30 at value 360 adds 2*0.05*360 = 36.
		float value = durationSeconds * (fraction - lastFraction) * (Float) animation.getAnimatedValue();
		lastFraction = fraction;
		for (View view : views) {
			ViewHelper.setRotation(view, ViewHelper.getRotation(view) + value);
		}

	}

}
