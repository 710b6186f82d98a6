/*
 * Removes the given view from the window when the animation ends.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RemoveViewOnEndListener extends AnimatorListenerAdapter {
    private final WindowManager windowManager;
    private final View view;

    RemoveViewOnEndListener(final WindowManager windowManager, final View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        windowManager.removeView(view);
    }
}
