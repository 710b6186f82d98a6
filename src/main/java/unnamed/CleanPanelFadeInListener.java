/*
 * Copies each animated Float from a ValueAnimator into the given view's alpha through ViewHelper;
 * the animator must produce Float values.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class CleanPanelFadeInListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    CleanPanelFadeInListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewHelper.setAlpha(view, (Float) animation.getAnimatedValue());
    }
}
