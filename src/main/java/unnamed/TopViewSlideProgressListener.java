/*
 * Sets the blurred background's alpha from the square root of the slide progress and starts or
 * stops TopView motion at progress 0. It does nothing while panels are active.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.view.ViewHelper;

public class TopViewSlideProgressListener implements ProgressCallback {

    final TopView topView;
    private final int upRange;
    private final int downRange;
    
    public TopViewSlideProgressListener(TopView topView, int upThreshold, int upHeight) {
        this.topView = topView;
        this.upRange = upThreshold;
        this.downRange = upHeight;
    }

    @Override
    public void onProgressChanged(int progressY, int action) {
        if (!topView.isPanelsActive()) {

            if (action == 0) {
                // The square root makes the fade rise fast at first: upRange 400 and progressY 100
                // give sqrt(0.25) = 0.5.
                float alpha = (float) Math.sqrt((double) progressY / upRange);
                ViewHelper.setAlpha(TopView.getBlurredBackground(topView), alpha);
            }
            if (action == 1) {
                // Action 1 uses the magnitude, so negative offsets work too: progressY -100 over
                // downRange 400 also gives 0.5.
                float alpha = (float) Math.sqrt((double) Math.abs(progressY) / downRange);
                ViewHelper.setAlpha(TopView.getBlurredBackground(topView), alpha);
            }

            // Both branches act the same way: motion starts only when progressY is 0 and stops
            // otherwise, whatever the action.
            if (action == 1) {
                if (progressY == 0) {
                    TopView.startMotionOf(topView);
                } else {
                    TopView.stopMotionOf(topView);
                }
            } else {
                if (progressY == 0) {
                    TopView.startMotionOf(topView);
                } else {
                    TopView.stopMotionOf(topView);
                }
            }

        }
    }
}
