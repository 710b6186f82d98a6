/*
 * Wraps the row appear animation from ChildChangeListener in startDismiss and finishDismiss on the
 * list. The same begin and end calls that bracket dismiss animations therefore also bracket the
 * appear animation.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ItemAddAnimatorListener extends AnimatorListenerAdapter {
    final ChildChangeListener owner;

    ItemAddAnimatorListener(ChildChangeListener listener) {
        this.owner = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LockScreenListView.finishDismiss(this.owner.listView);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LockScreenListView.startDismiss(this.owner.listView);
    }
}
