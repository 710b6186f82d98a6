/*
 * Click handler that calls TopView.slideWeatherInOf, the same call the swipe listeners make on a
 * rightward release.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class ClosePanelClickListener implements View.OnClickListener {

    final TopView topView;
    
    public ClosePanelClickListener(TopView topView) {
        this.topView = topView;
    }
    
    @Override
    public void onClick(View v) {
        TopView.slideWeatherInOf(topView);
    }

}
