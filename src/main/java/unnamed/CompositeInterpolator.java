/*
 * Chains interpolators: the input passes through each one in array order, each output feeding the
 * next; an empty array returns the input unchanged.
 */
package unnamed;

import android.view.animation.Interpolator;

class CompositeInterpolator implements Interpolator {
	private final Interpolator interpolators[];

	CompositeInterpolator(Interpolator[] interpolators) {
		super();

		this.interpolators = interpolators;
	}



	@Override
	public float getInterpolation(float input) {
		float value = input;
		for (Interpolator interpolator : interpolators) {
			value = interpolator.getInterpolation(value);
		}

		return value;
	}

}
