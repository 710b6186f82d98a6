/*
 * Restores every wave view when the animation ends, setting opacity back to the given alpha and
 * scale back to 1. This undoes the per-view values WaveAnimationUpdater leaves behind.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class WaveResetListener extends AnimatorListenerAdapter {
    final TopView topView;
    private final View[] views;
    private final float alpha;

    public WaveResetListener(TopView topView, View[] views, float alpha) {
        this.topView = topView;
        this.views = views;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            // Every view gets the same resting alpha, whatever its index.
            ViewHelper.setAlpha(view, alpha);
            ViewHelper.setScaleX(view, 1f);
            ViewHelper.setScaleY(view, 1f);
        }
    }
}
