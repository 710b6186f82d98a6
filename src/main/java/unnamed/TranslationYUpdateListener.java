/*
 * Applies each Float value from a ValueAnimator to the given view's translationY through
 * ViewHelper, moving the view vertically as the animation runs.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class TranslationYUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    TranslationYUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewHelper.setTranslationY(view, (Float) animation.getAnimatedValue());
    }
}
