package com.rendalia.lockscreen.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.GuestureBackListener;
import unnamed.GuestureCloseListener;
import unnamed.GuestureFlingListener;

/**
 * Base of the settings sub-screens. Their layouts include layout_guesture_title (back button,
 * title, close button), and a fling to the right on the screen finishes it as the back button
 * does.
 */
public abstract class GuestureAppActivity extends BaseActivity {
    private TextView titleView;
    protected GestureDetector gestureDetector;

    /**
     * Binds the title bar of the content view, so it must run after setContentView. A layout
     * without a back or close button simply gets none.
     */
    protected void initWindow() {
        View backButton = findViewById(R.id.btn_back);
        if (backButton != null) {
            backButton.setOnClickListener(new GuestureBackListener(this));
        }
        View closeButton = findViewById(R.id.btn_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new GuestureCloseListener(this));
        }
        titleView = (TextView) findViewById(R.id.txt_title);
        gestureDetector = new GestureDetector(this, new GuestureFlingListener(this));
    }

    protected void setTitleText(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * The activity gets only the touches that no view consumed, so drawing a pattern or pressing
     * a row never counts as a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
