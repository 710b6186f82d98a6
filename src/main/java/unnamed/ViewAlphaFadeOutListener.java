/*
 * Copies each animated value into the view's alpha through ViewHelper, the same way
 * ViewAlphaFadeListener does.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ViewAlphaFadeOutListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    ViewAlphaFadeOutListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        ViewHelper.setAlpha(view, (float) animation.getAnimatedValue());
    }
}
