package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

/**
 * Toggles the sliding tool panel on click.
 */
public class PanelClickListener implements View.OnClickListener {
    final TopView topView;

    public PanelClickListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        TopView.getSlidingPanel(topView).togglePanel();
    }
}
