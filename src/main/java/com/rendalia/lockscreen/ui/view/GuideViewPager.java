/*
 * A ViewPager whose swipe handling can be switched off through a static flag shared by every
 * instance.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GuideViewPager extends ViewPager {

	public static boolean guideActive = false;
	/**
	 * Package-visible and static. When it is false, both touch methods return false, so the pager
	 * neither steals nor consumes a gesture.
	 */
	static boolean touchEnabled = true;

	public GuideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
