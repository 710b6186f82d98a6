/*
 * Classifies a touch by its last horizontal step. A leftward step calls slideWeatherOutOf, a
 * rightward step calls slideWeatherInOf, and no movement counts as a click.
 */
package unnamed;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class HorizontalSwipeTouchListener implements View.OnTouchListener {

    /**
     * Raw screen X in whole pixels; prevX and currX are the two latest positions, and downX is the
     * press point.
     */
    int prevX, currX, downX;
    final TopView topView;

    public HorizontalSwipeTouchListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final float rawX = event.getRawX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                prevX = currX = downX = (int) rawX;
                break;
            case MotionEvent.ACTION_MOVE:
                prevX = currX;
                currX = (int) rawX;
                break;
            case MotionEvent.ACTION_UP:
                // Only the last MOVE step counts: prevX 300 and currX 290 slide out even if the
                // finger moved right before that.
                if (prevX - currX > 0) {
                    TopView.slideWeatherOutOf(topView);
                } else if (currX - prevX > 0) {
                    TopView.slideWeatherInOf(topView);
                } else {
                    v.performClick();
                }
                break;
        }
        return true;
    }

}
