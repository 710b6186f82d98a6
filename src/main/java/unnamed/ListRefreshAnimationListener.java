/*
 * Ends a whole-list refresh animation. It brackets the animation with startDismiss and
 * finishDismiss, then clears all adapter items and restores the list's alpha to 1.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class ListRefreshAnimationListener extends AnimatorListenerAdapter {
    private final View[] views;
    final LockScreenListView view;

    public ListRefreshAnimationListener(LockScreenListView lockScreenListView, View[] views) {
        this.view = lockScreenListView;
        this.views = views;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //back to normal
        LockScreenListView.finishDismiss(this.view);
        try {
            // Items are cleared before the list is made opaque again, so the emptied list is what
            // reappears. If clearing throws, the exception is printed and the alpha reset is
            // skipped.
            view.getBaseAdapter().clearItems();
            ViewHelper.setAlpha(view, 1f);

            if (views != null) {
                int length = views.length;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LockScreenListView.startDismiss(this.view);
    }
}
