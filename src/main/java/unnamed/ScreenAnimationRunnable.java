/*
 * Second stage of the memory-clean sequence. It builds a two-phase animation on the overlay views,
 * replaces the running AnimatorSet with it, and hands off to ScreenAnimationEndListener when it
 * finishes. startTime carries the freed-memory amount from DelayedAnimationRunnable, not a time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.AnimatorSet;

class ScreenAnimationRunnable implements Runnable {
    final DelayedAnimationRunnable delayedTask;
    private final View firstView;
    private final View secondView;
    private final View thirdView;
    private final View fourthView;
    private final AnimatorSet animatorSet;
    private final WindowManager windowManager;
    private final View fifthView;
    private final Context context;
    private final long startTime;

    ScreenAnimationRunnable(final DelayedAnimationRunnable delayedTask,
                            final View v1, final View v2, final View v3, final View v4, final AnimatorSet animatorSet,
                            final WindowManager wm, final View v5, final Context context, final long startTime) {
        this.delayedTask = delayedTask;
        firstView = v1;
        secondView = v2;
        thirdView = v3;
        fourthView = v4;
        this.animatorSet = animatorSet;
        windowManager = wm;
        fifthView = v5;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Phase one, with duration argument 300, scales the first view from 1.2 to 2.5 and fades
        // it from 1 to 0. Meanwhile the second and third views are held at 2412.72 and -2412.72,
        // since start and end are equal. Phase two, with argument 600, shrinks the fourth view
        // from 1.2 to 0.1 and moves the second and third from ±2412.72 to ±603.18.
        // playSequentially runs phase two only after phase one.
        final AnimatorSet finalAnimatorSet = AnimationUtils2.playSequentially(
                AnimationUtils2.playAllTogether(
                        AnimationUtils2.animateScaleRange(300L, 1.2f, 2.5f, firstView),
                        AnimationUtils2.animateAlphaRange(300L, 1.0f, 0.0f, firstView),
                        AnimationUtils2.animateSequenceRange(300L, 2412.72f, 2412.72f, secondView),
                        AnimationUtils2.animateSequenceRange(300L, -2412.72f, -2412.72f, thirdView)
                ),
                AnimationUtils2.playAllTogether(
                        AnimationUtils2.animateScaleRange(600L, 1.2f, 0.1f, fourthView),
                        AnimationUtils2.animateSequenceRange(600L, 2412.72f, 603.18f, secondView),
                        AnimationUtils2.animateSequenceRange(600L, -2412.72f, -603.18f, thirdView)
                )
        );
        // The listener receives the fifth view and the freed amount, so the overlay is removed and
        // the result shown only when both phases end.
        finalAnimatorSet.addListener(new ScreenAnimationEndListener(this,
                windowManager, fifthView, context, startTime));
        // The previously running set is cancelled before the new one starts, so the two never
        // drive the same views at once.
        animatorSet.cancel();
        finalAnimatorSet.start();
    }
}
