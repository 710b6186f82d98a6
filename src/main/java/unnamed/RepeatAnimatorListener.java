/*
 * Restarts a second animator after a delay whenever the animation it listens to starts or repeats.
 * The delay is three quarters of the shimmer animation's duration; for example, a 2000 ms shimmer
 * gives 1500 ms.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.nineoldandroids.animation.ValueAnimator;

public class RepeatAnimatorListener extends AnimatorListenerAdapter {
    final TopView topView;
    private final ValueAnimator animator;

    public RepeatAnimatorListener(TopView topView, ValueAnimator animator) {
        this.topView = topView;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);

        // Cancelling first stops any run already in progress, so the new start delay counts from
        // this moment.
        animator.cancel();
        animator.setStartDelay(topView.slideHintShimmer.getDuration() * 3L / 4L);
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animator.cancel();
        animator.setStartDelay(topView.slideHintShimmer.getDuration() * 3L / 4L);
        animator.start();
    }
}
