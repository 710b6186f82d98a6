/*
 * Shows a full-size tip panel made of a text line, a download area and a container for both.
 * Callers set the tip text, show or hide the download area, and push the content down with a top
 * margin.
 */
package com.rendalia.lockscreen.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.PopupSizeSensitive;

public class SwifiWifiTipsView extends FrameLayout implements PopupSizeSensitive {

    public TextView tipText;
    public ViewGroup downloadContainer;
    public ViewGroup tipContainer;

    public SwifiWifiTipsView(Context context) {
        super(context);
        initViews();
    }

    public SwifiWifiTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SwifiWifiTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * All three constructors run this, so the child fields are set however the view is created.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_swifi_wifi_tips, this);
        tipText = (TextView) findViewById(R.id.tip_text);
        downloadContainer = (ViewGroup) findViewById(R.id.open_swifi);
        tipContainer = (ViewGroup) findViewById(R.id.tip_container);
    }

    public void setContentTopMargin(int topMargin) {
        // The cast requires tip_container's parent in the inflated layout to be a FrameLayout. The
        // new margin takes effect through setLayoutParams.
        LayoutParams layoutParams = (LayoutParams) tipContainer.getLayoutParams();
        layoutParams.topMargin = topMargin;
        tipContainer.setLayoutParams(layoutParams);
    }

    @Override
    public int getViewWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getViewHeight() {
        return LayoutParams.MATCH_PARENT;
    }

    /**
     * Takes a View visibility constant, such as VISIBLE or GONE, and applies it to the download
     * area only.
     */
    public void setDownloadVisiblility(int visibility) {
        downloadContainer.setVisibility(visibility);
    }

    public void setTipText(int resId) {
        // Resolves the string resource through this view's context before setting it.
        tipText.setText(this.getContext().getResources().getString(resId));
    }

    public void setTipText(String text) {
        tipText.setText(text);
    }

}
