/*
 * Consumes every touch on the view it is attached to by returning true, so no event passes through
 * to views underneath.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.locker.StatusBarCoverView;

public class CoverTouchListener implements View.OnTouchListener {
    final StatusBarCoverView view;

    public CoverTouchListener(StatusBarCoverView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
