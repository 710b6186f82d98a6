/*
 * Tracks the last horizontal step of a touch. On release it calls slideWeatherInOf unless that
 * step went left, in which case it performs a click.
 */
package unnamed;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class SwipeLeftTouchListener implements View.OnTouchListener {
    int prevX, currX, downX;
    final TopView topView;

    public SwipeLeftTouchListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        float rawX = event.getRawX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                prevX = currX = downX = (int) rawX;
                break;
            case MotionEvent.ACTION_MOVE:
                prevX = currX;
                currX = (int) rawX;
                break;
            case MotionEvent.ACTION_UP:
                // A zero step counts as a slide, so a tap with no MOVE, where prevX still equals
                // currX from DOWN, calls slideWeatherInOf rather than performClick.
                if (currX - prevX >= 0) {
                    TopView.slideWeatherInOf(topView);
                } else {
                    v.performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
