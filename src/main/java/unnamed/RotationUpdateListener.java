/*
 * Sets each frame's animated value as the absolute rotation of every view in the array, so all of
 * them keep exactly the same angle.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 角度更新监听器
 * 
 */
class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final View[] views;

	RotationUpdateListener(View views[]) {
		super();

		this.views = views;
	}



	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		for (View view : views) {
			ViewHelper.setRotation(view, value);
		}
	}
}
