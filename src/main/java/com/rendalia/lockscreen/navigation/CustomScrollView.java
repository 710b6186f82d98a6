/*
 * Vertical scroller that snaps, when the finger lifts, either to the top or to the top edge of the
 * recommendation container. It picks the target by fling velocity first and by position otherwise.
 * While a touch is down it shows bottomLayout if the delegate allows, and hides it on release.
 * Lifting at the end of the content without a quick tap calls delegate1 instead of snapping.
 * appRecommandContainer, bottomLayout and delegate are dereferenced during touches, so they must
 * be set first.
 */
package com.rendalia.lockscreen.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.ScrollViewClickListener;
import unnamed.ScrollViewDelegate;
import unnamed.ScrollViewDelegate1;

public class CustomScrollView extends ScrollView {
	public static Logger LOG = LoggerFactory.getLogger(CustomScrollView.class);
	ViewGroup appRecommandContainer;
	ViewGroup bottomLayout;
	private boolean scrollEnabled = true;

	private ScrollViewDelegate delegate;
	private ScrollViewDelegate1 delegate1;

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomScrollView(Context context) {
		super(context);
		init();
	}

	private boolean isAtBottom() {
		// Example: range 2000, height 800 and scrollY 1200 sum to 2000, which counts as the
		// bottom.
		return getScrollY() + getHeight() >= computeVerticalScrollRange();
	}

	private void init() {
		setOnClickListener(new ScrollViewClickListener(this));
	}

	public void scrollToTop() {
		fullScroll(ScrollView.FOCUS_UP);
	}

	public void scrollToBottom() {
		// Targets the container's top, not the end of the content, so the recommendation area
		// lands at the top of the viewport.
		int recommendTop = appRecommandContainer.getTop();
		LOG.debug("scrollToBottom top is " + recommendTop);
		smoothScrollTo(0, recommendTop);
	}

	long lastDownTime = 0;
	VelocityTracker velocityTracker;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stops ancestors from taking this gesture, then clears the flag on this view so
		// ScrollView's own interception still works.
		getParent().requestDisallowInterceptTouchEvent(true);
		requestDisallowInterceptTouchEvent(false);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		boolean dispatched = false;
		// Returning before super also skips the bottom-layout toggling and the snapping below.
		if (!scrollEnabled) {
			// touches are consumed while scrolling is disabled
			return true;
		}
		try {
			LOG.debug("onTouchEvent" + ev.getAction());
			// Super runs first so normal dragging and flinging happen; dispatched keeps the catch
			// path from calling it a second time.
			boolean isProcessed = super.onTouchEvent(ev);
			dispatched = true;
			if (result == false) {
				result = isProcessed;
			}

			final int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				if (delegate.shouldShowBottom()) {
					bottomLayout.setVisibility(View.VISIBLE);
				}
				// One tracker per gesture: any tracker left from an unfinished gesture is recycled
				// before a new one is obtained.
				if (velocityTracker != null) {
					velocityTracker.recycle();
				}
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);
				lastDownTime = ev.getEventTime();
			} else if (action == MotionEvent.ACTION_MOVE) {
				// Covers a move whose down event never reached this method.
				if (velocityTracker == null){
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(ev);
			} else if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_CANCEL) {
				boolean processed = false;
				float yVelocity = 0;
				float xVelocity = 0;
				if (velocityTracker != null) {
					// Units of 1000 give pixels per second; the tracker is released right after
					// reading so the next down starts fresh.
					velocityTracker.computeCurrentVelocity(1000);
					yVelocity = velocityTracker.getYVelocity();
					xVelocity = velocityTracker.getXVelocity();
					velocityTracker.recycle();
					velocityTracker = null;
				}
				LOG.debug("velocityTracker="+yVelocity);
				int scrollY = getScrollY();
				LOG.debug("scrollY = " + scrollY + ",computeVerticalScrollRange()=" + computeVerticalScrollRange());
				bottomLayout.setVisibility(View.GONE);
				// Less than 300 ms between down and up counts as a tap.
				boolean isTap = ev.getEventTime() - lastDownTime < 300;
				if (isAtBottom()) {
					LOG.debug("moveing to bottom");
					if (delegate1 != null && !isTap){
						delegate1.onMoveToBottom();
					}
				} else {
					// Only mostly vertical flings faster than 2000 px/s snap by speed: yVelocity
					// -2500 with xVelocity 400 is an upward flick and goes to the container.
					if (Math.abs(xVelocity) < Math.abs(yVelocity)){
						if (yVelocity < -2000){
							scrollToBottom();
							processed = true;
						} else if(yVelocity > 2000){
							scrollToTop();
							processed = true;
						}
					}
					if (!processed) {
						// On a slow release with height 800, a scrollY of 400 or more snaps to the
						// container and anything less snaps to the top.
						if (getScrollY() >= getHeight() / 2) {
							scrollToBottom();
						} else {
							scrollToTop();
						}
					}
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			LOG.debug("exception is " + e);
		}
		if (!dispatched) {
			result = super.onTouchEvent(ev);
		}
		return result;
	}

	@Override
	protected boolean overScrollBy(int deltaX,
								   int deltaY,
								   int scrollX,
								   int scrollY,
								   int scrollRangeX,
								   int scrollRangeY,
								   int maxOverScrollX,
								   int maxOverScrollY,
								   boolean isTouchEvent) {
		StringBuilder sb = new StringBuilder();
		sb.append("deltaY=" + deltaY + ",");
		sb.append("scrollY=" + scrollY + ",");
		sb.append("scrollRangeY=" + scrollRangeY + ",");
		sb.append("maxOverScrollY=" + maxOverScrollY + ",");
		// Vertical overscroll is capped at 150 pixels, whatever maxOverScrollY was passed.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, 150, isTouchEvent);
	}

	public void setAppRecommandContainer(ViewGroup appRecommandContainer) {
		this.appRecommandContainer = appRecommandContainer;
	}

	public void setLayoutBottom(ViewGroup layout) {
		bottomLayout = layout;
	}

	public void setScrollEnable(boolean enabled) {
		scrollEnabled = enabled;
	}

	public void setScrollViewDelegate(ScrollViewDelegate delegate) {
		this.delegate = delegate;
	}

	public void setScrollViewDelegate1(ScrollViewDelegate1 delegate){
        this.delegate1 = delegate;
    }
}
