/*
 * Logs each touch's action code and consumes every touch by returning true, so no event reaches
 * the views beneath.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.locker.StatusBarCoverService;

public class ServiceTouchListener implements View.OnTouchListener {

    final StatusBarCoverService service;

    public ServiceTouchListener(StatusBarCoverService service) {
        this.service = service;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        StatusBarCoverService.LOG.debug("onTouch :" + event.getAction());
        return true;
    }
}
