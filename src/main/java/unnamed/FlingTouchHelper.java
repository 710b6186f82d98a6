package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Fling detection for a layout. The layout takes a gesture away from its children once the finger
 * has moved sideways past the touch slop and more sideways than up or down, so lists inside it
 * still scroll. A release faster than the minimum fling velocity is reported to the listener.
 */
public class FlingTouchHelper {
    final int touchSlop;
    final int minFlingVelocity;
    FlingListener listener;
    VelocityTracker velocityTracker;
    float downX;
    float downY;

    /**
     * host is the layout whose touches this helper reads; it passes them in itself.
     */
    public FlingTouchHelper(Context context, ViewGroup host) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        this.touchSlop = vc.getScaledTouchSlop();
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void setFlingListener(FlingListener listener) {
        this.listener = listener;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return isSidewaysDrag(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A child kept the whole gesture.
                recycle();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Always true, so the rest of a gesture that no child took still arrives here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                if (listener != null && Math.abs(event.getX() - downX) > touchSlop
                        && Math.abs(velocityX) > minFlingVelocity) {
                    listener.onFling(velocityX > 0);
                }
                recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycle();
                break;
            default:
                break;
        }
        return true;
    }

    boolean isSidewaysDrag(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        return dx > touchSlop && dx > dy;
    }

    void track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts its own track, also when the last one never ended here.
            recycle();
            downX = event.getX();
            downY = event.getY();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    void recycle() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
