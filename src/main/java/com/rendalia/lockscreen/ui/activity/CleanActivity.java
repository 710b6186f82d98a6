package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;

import unnamed.Analytics;
import unnamed.CleanMemoryOverlay;
import unnamed.ScreenUtils;

/**
 * Target of the desktop boost shortcut. It shows nothing itself: it starts the cleaning animation
 * over the tapped icon (the screen's center when the launcher gives no bounds) and finishes.
 */
public class CleanActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logDesktopIconClick();

        Rect iconRect = getIntent().getSourceBounds();
        if (iconRect == null) {
            int x = ScreenUtils.getScreenWidth(this) / 2;
            int y = ScreenUtils.getScreenHeight(this) / 2;
            iconRect = new Rect(x, y, x, y);
        }
        // The launcher's bounds include the label; the animation is centered on the icon square.
        CleanMemoryOverlay.forceSquare(this, iconRect);
        CleanMemoryOverlay.playCleanAnimation(getApplicationContext(), iconRect);
        finish();
    }
}
