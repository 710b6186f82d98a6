/*
 * First stage of the memory-clean sequence: frees memory, logs the amount, then schedules
 * ScreenAnimationRunnable. The schedule keeps the next stage from starting before 3600 ms after
 * startTime, and it passes along the views, the running AnimatorSet and the freed amount.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.AnimatorSet;

class DelayedAnimationRunnable implements Runnable {
    private final Context context;
    private final long startTime;
    private final Handler handler;
    private final View view1;
    private final View view2;
    private final View view3;
    private final View view4;
    private final AnimatorSet animatorSet;
    private final WindowManager windowManager;
    private final View view5;

    DelayedAnimationRunnable(final Context context,
                             final long startTime, final Handler handler, final View view1, final View view2,
                             final View view3, final View view4, final AnimatorSet animatorSet,
                             final WindowManager windowManager, final View view5) {
        this.context = context;
        this.startTime = startTime;
        this.handler = handler;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.animatorSet = animatorSet;
        this.windowManager = windowManager;
        this.view5 = view5;
    }

    @Override
    public void run() {
        // Runs synchronously on whichever thread executes this runnable.
        final long freedMemory = MemoryCleaner.cleanMemory(context);
        Analytics.logCleanMemoryResult(freedMemory);
        // startTime is compared with System.currentTimeMillis, so it must be a value from that
        // clock. If cleaning finishes 1000 ms after startTime, the delay is 2600 ms. If it
        // finishes after 4000 ms, max clamps the delay to 0.
        final long duration = Math.max(0L, 3600L - (System.currentTimeMillis() - startTime));
        handler.postDelayed(new ScreenAnimationRunnable(this, view1, view2,
                view3, view4, animatorSet, windowManager, view5, context, freedMemory), duration);
    }
}
