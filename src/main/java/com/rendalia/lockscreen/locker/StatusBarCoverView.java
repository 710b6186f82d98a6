/*
 * Transparent view intended as a system window over the status bar strip. It builds its own
 * WindowManager layout parameters but never adds itself, so the caller passes getViewLayoutParams
 * to WindowManager.addView. Touches go to CoverTouchListener.
 */
package com.rendalia.lockscreen.locker;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import unnamed.CoverTouchListener;

/**
 * Transparent View Cover StatusBar
 *
 */
public class StatusBarCoverView extends View {

    public StatusBarCoverView(Context context) {
        super(context);

        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // A failure while creating or attaching the listener is ignored, and the view is still
        // usable without it.
        try {
            setOnTouchListener(new CoverTouchListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * Builds fresh parameters on each call: full width, 25 dp rounded up to pixels, pinned
     * top-left at 0,0. Unlike the service's cover it adds FLAG_TRANSLUCENT_STATUS and leaves out
     * FLAG_LAYOUT_INSET_DECOR.
     */
    public WindowManager.LayoutParams getViewLayoutParams() {
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        , PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;

        return params;
    }
}
