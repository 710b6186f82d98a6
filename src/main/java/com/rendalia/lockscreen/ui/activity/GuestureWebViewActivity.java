package com.rendalia.lockscreen.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * GuestureAppActivity for a screen filled by a WebView. The WebView consumes every touch, so the
 * screen passes itself to webView.setOnTouchListener: the touches then also feed the fling
 * detector, and the WebView still scrolls.
 */
public abstract class GuestureWebViewActivity extends GuestureAppActivity implements
        View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
