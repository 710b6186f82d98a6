/*
 * Toggles the weather panel on click: it calls slideWeatherOutOf when TopView.isWeatherHidden is
 * true and slideWeatherInOf otherwise, keeping no state of its own.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class TogglePanelClickListener implements View.OnClickListener {

    final TopView topView;

    public TogglePanelClickListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        if (TopView.isWeatherHidden(topView)) {
            TopView.slideWeatherOutOf(topView);
        } else {
            TopView.slideWeatherInOf(topView);
        }
    }

}
