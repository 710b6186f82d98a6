/*
 * When the fade-out animation ends, pins the blurred background to fully transparent and refreshes
 * the status bar to match. Setting the exact final value does not rely on the last animated frame.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class FadeOutEndListener extends AnimatorListenerAdapter {
    final TopView topView;

    public FadeOutEndListener(TopView view) {
        this.topView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setAlpha(TopView.getBlurredBackground(topView), 0.0f);
        topView.updateStatusBar();
    }
}
