package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.rendalia.lockscreen.ui.activity.GuestureAppActivity;

/**
 * Finishes the screen on a fling to the right that covers at least 80 dp and runs more across than
 * down, e.g. 200 px right and 60 px down.
 */
public class GuestureFlingListener extends GestureDetector.SimpleOnGestureListener {
    final GuestureAppActivity activity;

    public GuestureFlingListener(GuestureAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The start event may be missing when the gesture began outside the detector's view.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getRawX() - e1.getRawX();
        float dy = e2.getRawY() - e1.getRawY();
        if (dx >= ScreenUtils.dpToPx(activity, 80) && dx > 2 * Math.abs(dy)) {
            activity.finish();
            return true;
        }
        return false;
    }
}
