/*
 * When the fade-in animation ends, pins the blurred background to fully opaque and refreshes the
 * status bar to match. Setting the exact final value does not rely on the last animated frame.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class FadeInEndListener extends AnimatorListenerAdapter {
    final TopView topView;

    public FadeInEndListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setAlpha(TopView.getBlurredBackground(topView), 1.0f);
        topView.updateStatusBar();
    }
}
