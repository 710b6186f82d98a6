/*
 * Brackets an animation with startDismiss and finishDismiss on the list, and makes the given view
 * fully opaque again when the animation ends.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class ViewAlphaResetListener extends AnimatorListenerAdapter {
    private final View alphaTarget;
    final LockScreenListView view;

    public ViewAlphaResetListener(LockScreenListView lockScreenListView, View view) {
        this.view = lockScreenListView;
        alphaTarget = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //back to normal
        LockScreenListView.finishDismiss(this.view);
        // Without this reset, the target would keep whatever alpha the animation left it at.
        ViewHelper.setAlpha(alphaTarget, 1f);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LockScreenListView.startDismiss(this.view);
    }
}
