/*
 * Gives a TouchInterceptor first look at every touch event. When it returns true the event counts
 * as handled and the children never see it; otherwise normal RelativeLayout dispatch runs.
 * setOnDispathTouchEventListener must be called before the first touch, because dispatchTouchEvent
 * uses the handler without a null check.
 */
package com.rendalia.lockscreen.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.TouchInterceptor;

/**
 * RelativeLayout that lets a handler consume touch events before normal dispatch.
 */
public class LockerRelativeLayoutContainer extends RelativeLayout{
    private TouchInterceptor touchHandler;

    public LockerRelativeLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockerRelativeLayoutContainer(Context context) {
        super(context);
    }

    public LockerRelativeLayoutContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isResolved = touchHandler.onInterceptTouch(ev);

        if(isResolved){
           return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispathTouchEventListener(TouchInterceptor handler){
         touchHandler = handler;
    }
}
