/*
 * Clears animation and swipe state from rows as the list recycles them, so a reused view starts
 * opaque, unscaled and unmoved.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.view.ViewHelper;

public class ScrapRecycleListener implements AbsListView.RecyclerListener {
    final LockScreenListView listView;

    public ScrapRecycleListener(LockScreenListView lockScreenListView) {
        this.listView = lockScreenListView;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        ViewHelper.setAlpha(view, 1f);
        ViewHelper.setScaleX(view, 1f);
        ViewHelper.setScaleY(view, 1f);
        ViewHelper.setTranslationX(view, 0);
        ViewHelper.setTranslationY(view, 0);
        // A swipe moves and fades only the row's message panel.
        View panel = listView.findMsgPanel(view);
        ViewHelper.setAlpha(panel, 1f);
        ViewHelper.setTranslationX(panel, 0);
        // Replaces params left with a fixed pixel height by an animation: -1 is match-parent
        // width, -2 is wrap-content height, and 0 is the view type.
        view.setLayoutParams(new AbsListView.LayoutParams(-1, -2, 0));
    }
}
