/*
 * Chains the collapse step of a swipe dismiss. When the first animation ends, it shrinks the row's
 * height and plays the list's slide animation together, then hands off to DismissEndListener.
 * startDismiss is called when the first animation starts, and the matching finishDismiss comes
 * from DismissEndListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

public class DismissAnimatorListener extends AnimatorListenerAdapter {
    private final int position;
    private final View child;
    private final ViewGroup.LayoutParams params;
    final LockScreenListView listView;

    public DismissAnimatorListener(LockScreenListView lockScreenListView, int position, View child, ViewGroup.LayoutParams params) {
        this.listView = lockScreenListView;
        this.position = position;
        this.child = child;
        this.params = params;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Height runs from the stored position value down to 1 over 300 ms, and the same
        // LayoutParams object is changed on every frame.
        final ValueAnimator animator = ValueAnimator.ofInt(position, 1).setDuration(300);
        animator.addUpdateListener(new DismissHeightUpdateListener(this, params, child));

        final AnimatorSet set = AnimationUtils2.playAllTogether(new Animator[]{animator, listView.createSlideAnimation(child)});
        set.addListener(new DismissEndListener(this, child));
        set.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LockScreenListView.startDismiss(listView);
    }
}
