/*
 * Animates the list's scroll offset back to zero with a decelerating Scroller over 350 ms, then
 * requests a redraw.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.rendalia.lockscreen.ui.view.LockScreenListView;

public class ScrollBackRunnable implements Runnable {
    final LockScreenListView listView;

    public ScrollBackRunnable(LockScreenListView lockScreenListView) {
        this.listView = lockScreenListView;
    }

    @Override
    public void run() {
        // At offset 0 there is nothing to undo, so no scroller is created and the suppress flag is
        // left unchanged.
        if (LockScreenListView.getScrollOffset(this.listView) == 0)
            return;

        LockScreenListView.setSuppressScrollBack(this.listView, true);

        this.listView.scroller = new Scroller(this.listView.getContext(), new DecelerateInterpolator());
        // Scrolls from the current offset by its negative, so an offset of 120 moves from 120 to
        // 0. The float offset is truncated to an int.
        this.listView.scroller.startScroll(0, (int) LockScreenListView.getScrollOffset(this.listView), 0, (int) -LockScreenListView.getScrollOffset(this.listView), 350);
        this.listView.postInvalidate();
    }
}
