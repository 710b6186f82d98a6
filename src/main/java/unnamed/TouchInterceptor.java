package unnamed;

import android.view.MotionEvent;

/**
 * Lets a component decide whether to intercept a given touch event.
 */
public interface TouchInterceptor {
    boolean onInterceptTouch(MotionEvent ev);
}
