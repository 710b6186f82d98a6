/*
 * Copies each animated value into the view's vertical translation through ViewHelper.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class CleanPanelTranslationYListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    CleanPanelTranslationYListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        ViewHelper.setTranslationY(view, (float) animation.getAnimatedValue());
    }
}
