/*
 * Only the press that starts a touch is judged. Its screen position is compared with the visible
 * area of the activity's ad container, and unless it lands inside, the gesture is consumed and the
 * activity finished.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.locker.CleanWithAdActivity;

/** A touch on the after-clean screen outside the ad closes the screen. */
public class AdTouchListener implements View.OnTouchListener {
    final CleanWithAdActivity activity;

    public AdTouchListener(CleanWithAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves and lifts go on unconsumed, so only the press decides.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Rect bounds = new Rect();
        // getGlobalVisibleRect and getRawX/getRawY both use screen coordinates; a null or wholly
        // hidden container counts as outside.
        if (activity.adContainer != null && activity.adContainer.getGlobalVisibleRect(bounds)
                && bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
            return false;
        }
        activity.finish();
        return true;
    }
}
