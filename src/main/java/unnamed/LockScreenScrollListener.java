/*
 * Maps list scroll states onto LockScreenListView hooks: touch scrolling calls onScrollStart, and
 * idle calls onScrollEnd. Fling and per-item scroll events are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.rendalia.lockscreen.ui.view.LockScreenListView;

public class LockScreenScrollListener implements AbsListView.OnScrollListener {
    final LockScreenListView listView;

    public LockScreenScrollListener(LockScreenListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            listView.onScrollStart();
        }
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            listView.onScrollEnd();
        }
    }
}
