/*
 * Finishes the panel collapse once the tool blur's slide-down animation ends, by resetting the
 * tool handle and hiding the blur. TopViewPanelListener.onPanelCollapsed installs it, so the blur
 * stays visible while it slides out.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PanelCollapseListener extends AnimatorListenerAdapter {
    final TopViewPanelListener listener;

    PanelCollapseListener(TopViewPanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.topView.resetToolHandle();
        TopView.getToolBlur(listener.topView).setVisibility(View.INVISIBLE);
    }
}
