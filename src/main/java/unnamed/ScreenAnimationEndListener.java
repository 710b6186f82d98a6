/*
 * Ending stage of the memory-clean animation: clears the overlay's animating flag, removes the
 * overlay view and shows the freed-memory result.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ScreenAnimationEndListener extends AnimatorListenerAdapter {
    final ScreenAnimationRunnable animationRunnable;
    private final WindowManager windowManager;
    private final View view;
    private final Context context;
    /**
     * Holds the freed-memory amount that ScreenAnimationRunnable receives from
     * DelayedAnimationRunnable, not a time.
     */
    private final long startTime;

    ScreenAnimationEndListener(
            final ScreenAnimationRunnable animationRunnable, final WindowManager windowManager,
            final View view5, final Context context, final long startTime) {
        this.animationRunnable = animationRunnable;
        this.windowManager = windowManager;
        this.view = view5;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // The flag is cleared before the view is removed and the result is shown.
        CleanMemoryOverlay.animating = false;
        windowManager.removeView(view);
        // The long amount is narrowed to int for display.
        CleanMemoryOverlay.showFreedMemory(context, (int) startTime);
    }
}
