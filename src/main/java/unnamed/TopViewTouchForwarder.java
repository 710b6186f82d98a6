/*
 * Intercepts touches by handing each MotionEvent to TopView.handleTouchEvent and returning its
 * result unchanged as the intercept decision.
 */
package unnamed;

import android.view.MotionEvent;

import com.rendalia.lockscreen.locker.TopView;

public class TopViewTouchForwarder implements TouchInterceptor {

    final TopView topView;

    public TopViewTouchForwarder(TopView topView) {
        this.topView = topView;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        return topView.handleTouchEvent(ev);
    }

}
