/*
 * Handles the end of a removal's first animation in one of two ways, chosen by the animate flag.
 * With the flag set, it only ends the dismiss state and reports onItemDismissed for the row's
 * current position. Without it, it collapses the row's height and plays the list's slide animation
 * together, after which RemoveEndListener removes the item. startDismiss runs when the first
 * animation starts; on the collapse path, the matching finishDismiss comes from RemoveEndListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {
    private final boolean animate;
    private final View child;
    private final int position;
    private final ViewGroup.LayoutParams params;
    final LockScreenListView listView;

    public RemoveAnimatorListener(LockScreenListView lockScreenListView, boolean animate, View child, int position, ViewGroup.LayoutParams params) {
        this.listView = lockScreenListView;
        this.animate = animate;
        this.child = child;
        this.position = position;
        this.params = params;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.animate) {
            LockScreenListView.finishDismiss(this.listView);
            int positionForView;
            // A failed position lookup is printed and the listener is not called. A failure inside
            // the listener is caught separately.
            try {
                positionForView = this.listView.getPositionForView(this.child);
                try {
                    if (this.listView.lockScreenListener != null)
                        this.listView.lockScreenListener.onItemDismissed(this.listView, this.child, positionForView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            // Height runs from the stored position value down to 1 over 300 ms, reusing the row's
            // LayoutParams object.
            final ValueAnimator animator = ValueAnimator.ofInt(position, 1).setDuration(300);
            animator.addUpdateListener(new RemoveHeightUpdateListener(this, params, child));

            final AnimatorSet set = AnimationUtils2.playAllTogether(new Animator[]{animator, listView.createSlideAnimation(child)});
            set.addListener(new RemoveEndListener(this, child));
            set.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LockScreenListView.startDismiss(this.listView);
    }
}
