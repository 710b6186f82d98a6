/*
 * Passes each sensor value change, the float and its orientation unchanged, to fling on the
 * TopView's background image.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;

public class TopViewOffsetListener implements SensorValueListener {

    final TopView topView;
    
    public TopViewOffsetListener(TopView topView) {
        this.topView = topView;
    }
    
    @Override
    public void onValueChanged(float x, int orientation) {
        TopView.getBackgroundImage(topView).fling(x, orientation);
    }

}
