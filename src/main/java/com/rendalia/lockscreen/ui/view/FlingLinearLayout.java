/*
 * A LinearLayout that hands all touch interception and handling to a FlingTouchHelper built around
 * this view. Callers register a FlingListener through setOnFlingListener, which only forwards it
 * to the helper.
 */
package com.rendalia.lockscreen.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.FlingListener;
import unnamed.FlingTouchHelper;

public class FlingLinearLayout extends LinearLayout {

    /**
     * Created in every constructor and final, so it exists before any touch event can arrive.
     */
    final FlingTouchHelper gestureHelper;

    public FlingLinearLayout(Context context) {
        super(context);
        gestureHelper = new FlingTouchHelper(context, this);
    }

    public FlingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureHelper = new FlingTouchHelper(context, this);
    }

    public FlingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureHelper = new FlingTouchHelper(context, this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Whatever the helper returns decides whether children keep receiving the gesture;
        // LinearLayout's own interception is never consulted.
        return gestureHelper.onInterceptTouchEvent(event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the helper's result directly, so this layout consumes a touch only when the
        // helper says so.
        return gestureHelper.onTouchEvent(event);
    }

    public void setOnFlingListener(FlingListener listener) {
        gestureHelper.setFlingListener(listener);
    }

}
