/*
 * Brackets an animation with startDismiss and finishDismiss on the list, and sets the given
 * child's alpha back to 1 when the animation ends.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class ItemAlphaResetListener extends AnimatorListenerAdapter {
    private final View child;
    final LockScreenListView listView;

    public ItemAlphaResetListener(LockScreenListView lockScreenListView, View child) {
        this.listView = lockScreenListView;
        this.child = child;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The alpha reset comes after finishDismiss, so the row does not stay at whatever alpha
        // the animation left it.
        LockScreenListView.finishDismiss(listView);
        ViewHelper.setAlpha(this.child, 1f);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LockScreenListView.startDismiss(listView);
    }
}
