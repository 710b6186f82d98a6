/*
 * Copies each animated value into the view's alpha through ViewHelper.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ViewAlphaFadeListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    ViewAlphaFadeListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        ViewHelper.setAlpha(view, (float) animation.getAnimatedValue());
    }
}
