/*
 * Copies each animated alpha value onto the blurred background and the background mask, so both
 * fade together frame by frame.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class TopViewAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final TopView topView;
    private final boolean dimmed;

    public TopViewAlphaUpdater(TopView topView, boolean dimmed) {
        super();
        this.topView = topView;
        this.dimmed = dimmed;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        final float alpha = (Float) animation.getAnimatedValue();
        ViewHelper.setAlpha(TopView.getBlurredBackground(topView), alpha);
        AnimationUtils2.setAlphaVisible(TopView.getBackgroundMask(topView), dimmed ? alpha * 1.0f : alpha);
    }
}
