/*
 * Completes the collapse path of a removal: it ends the dismiss state, re-enables swiping, reports
 * onItemRemoved and removes the row's item from the adapter.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RemoveEndListener extends AnimatorListenerAdapter {
    final RemoveAnimatorListener owner;
    private final View child;

    RemoveEndListener(RemoveAnimatorListener listener, View child) {
        this.owner = listener;
        this.child = child;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LockScreenListView.finishDismiss(this.owner.listView);
        this.owner.listView.swipeEnabled = true;
        try {
            ItemAdapter adapter = this.owner.listView.getBaseAdapter();
            int position = this.owner.listView.getPositionForView(this.child);
            // The item object is fetched while the view still maps to its position. Removal is
            // then done by item, so it does not depend on the index after the callback has run.
            Object item = adapter.getItem(position);
            try {
                // The callback has its own catch, so a listener failure still lets the item be
                // removed.
                if (this.owner.listView.lockScreenListener != null)
                    this.owner.listView.lockScreenListener.onItemRemoved(this.owner.listView, this.child, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.removeItem(item);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
