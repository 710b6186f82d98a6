package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Sets the view's translationY to each animated value. The animator must produce Float values.
 */
class TranslationYUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    TranslationYUpdateListener2(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        ViewHelper.setTranslationY(view, (float) animation.getAnimatedValue());
    }
}
