/*
 * Toggles the sliding panel on click: collapses it when it is expanded and expands it in any other
 * state.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PanelClickListener implements View.OnClickListener {
    final TopView topView;

    public PanelClickListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        SlidingUpPanelLayout panel = TopView.getSlidingPanel(topView);
        if (panel.isPanelExpanded()) {
            panel.collapsePanel();
        } else {
            panel.expandPanel();
        }
    }
}
