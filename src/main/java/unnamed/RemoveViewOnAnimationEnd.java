/*
 * Removes an overlay view from the WindowManager it was added to when the animation it listens to
 * ends, so the temporary window disappears along with its animation.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RemoveViewOnAnimationEnd extends AnimatorListenerAdapter {

    private final WindowManager windowManager;
    private final View overlayView;

    RemoveViewOnAnimationEnd(WindowManager windowManager, View overlayView) {
        this.windowManager = windowManager;
        this.overlayView = overlayView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        windowManager.removeView(overlayView);
    }
}
