/*
 * Draws two gradient drawables from resources: a reversed one across the top half and a normal one
 * across the bottom fifth. Their bounds come from the physical display size, not from this view's
 * measured size.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.rendalia.lockbooster.R;

public class GradientView extends View {

	private Drawable gradient;
	private Drawable reverseGradient;
	/**
	 * Shorter and longer side of the display in pixels, fixed at construction, so a later rotation
	 * does not change them.
	 */
	private int minSide;
	private int maxSide;

	public GradientView(Context context) {
		super(context);
		initSizeAndDrawables();
	}

	public GradientView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSizeAndDrawables();
	}

	public GradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizeAndDrawables();
	}

	private void initSizeAndDrawables() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// On API 17 and up the real metrics include areas such as system bars. Older versions
		// report only the usable area.
		if (Build.VERSION.SDK_INT >= 17) {
			display.getRealMetrics(metrics);
		} else {
			display.getMetrics(metrics);
		}
		minSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);

		reverseGradient = getResources().getDrawable(
				R.drawable.drawable_gradient_reverse);
		gradient = getResources().getDrawable(R.drawable.drawable_gradient);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Bounds are set on every draw from the cached sides. With a 1080x1920 display, the
		// reverse gradient covers y 0 to 960 and the normal one covers y 1536 to 1920, both 1080
		// px wide.
		reverseGradient.setBounds(0, 0, minSide, maxSide * 1 / 2);
		gradient.setBounds(0, maxSide * 4 / 5, minSide, maxSide);
		// The reverse gradient is drawn first, so if the two areas ever overlapped, the bottom
		// gradient would paint over it.
		reverseGradient.draw(canvas);
		gradient.draw(canvas);
	}
}
