/*
 * A RelativeLayout that sends touch handling to a FlingTouchHelper and lets callers watch key
 * events. It takes two optional key listeners: one sees keys before the input method does, the
 * other during normal dispatch. Each listener is called first, and then the event still goes
 * through the normal RelativeLayout dispatch.
 */
package com.rendalia.lockscreen.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.FlingListener;
import unnamed.FlingTouchHelper;

public class FlingRelativeLayout extends RelativeLayout {

    final FlingTouchHelper gestureHelper;
    /**
     * Optional; null means pre-IME key events are not observed.
     */
    OnKeyListener preImeKeyListener;
    OnKeyListener dispatchKeyListener;

    public FlingRelativeLayout(Context context) {
        super(context);
        gestureHelper = new FlingTouchHelper(context, this);
    }

    public FlingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureHelper = new FlingTouchHelper(context, this);
    }

    public FlingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureHelper = new FlingTouchHelper(context, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.dispatchKeyListener != null) {
            // The listener's return value is ignored, so it can observe a key but never consume
            // it; dispatch always continues below.
            this.dispatchKeyListener.onKey(this, event.getKeyCode(), event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Runs before an attached input method sees the key, so a listener here gets keys the
        // keyboard would otherwise consume.
        if (this.preImeKeyListener != null) {
            this.preImeKeyListener.onKey(this, event.getKeyCode(), event);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // All interception is decided by the helper, the same as in FlingLinearLayout.
        return gestureHelper.onInterceptTouchEvent(event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHelper.onTouchEvent(event);
    }

    public void setOnDispatchKeyListener(OnKeyListener l) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.dispatchKeyListener = l;
    }

    public void setOnFlingListener(FlingListener listener) {
        gestureHelper.setFlingListener(listener);
    }

    public void setOnPreImeDispatchKeyListener(OnKeyListener l) {
        this.preImeKeyListener = l;
    }

}
