/*
 * Finishes a swipe dismiss after the collapse animation: it ends the dismiss state, re-enables
 * swiping, reports onItemSwipedAway and removes the item from the adapter.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DismissEndListener extends AnimatorListenerAdapter {
    final DismissAnimatorListener owner;
    private final View child;

    DismissEndListener(DismissAnimatorListener listener, View child) {
        this.owner = listener;
        this.child = child;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LockScreenListView.finishDismiss(this.owner.listView);
        this.owner.listView.swipeEnabled = true;
        try {
            ItemAdapter adapter = this.owner.listView.getBaseAdapter();
            // The position is read before removal, while the view still maps to its row. Any
            // exception in the lookup, the callback or the removal is printed, and the item is
            // then not removed.
            int position = this.owner.listView.getPositionForView(this.child);
            if (this.owner.listView.lockScreenListener != null)
                this.owner.listView.lockScreenListener.onItemSwipedAway(this.owner.listView, this.child, position);
            adapter.removeItemAt(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
