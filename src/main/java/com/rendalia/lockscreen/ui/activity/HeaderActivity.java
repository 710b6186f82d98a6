package com.rendalia.lockscreen.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.HeaderBackListener;
import unnamed.HeaderCloseListener;

/**
 * Base of screens with the back/title/close bar (layout_guesture_title) but no fling to close.
 */
public abstract class HeaderActivity extends BaseActivity {
    private TextView headerTitle;

    /** Binds the bar of the content view, so it must run after setContentView. */
    protected void initHeader() {
        View backButton = findViewById(R.id.btn_back);
        if (backButton != null) {
            backButton.setOnClickListener(new HeaderBackListener(this));
        }
        View closeButton = findViewById(R.id.btn_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new HeaderCloseListener(this));
        }
        headerTitle = (TextView) findViewById(R.id.txt_title);
    }

    /** The bar shows the wallpaper background; the back and close buttons are shown as asked. */
    protected void setupHeaderBar(View titleBar, boolean showBack, boolean showClose) {
        setBackgroundView(titleBar);
        View backButton = findViewById(R.id.btn_back);
        if (backButton != null) {
            backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
        View closeButton = findViewById(R.id.btn_close);
        if (closeButton != null) {
            closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }
    }

    protected void setHeaderTitle(String title) {
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }
}
