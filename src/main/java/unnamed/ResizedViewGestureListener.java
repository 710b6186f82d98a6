package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.rendalia.lockscreen.wallpaper.ResizedView;

public class ResizedViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ResizedView view;

    public ResizedViewGestureListener(final ResizedView view) {
        this.view = view;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        ResizedView.log("onFling--------");
        // A fling during a scale gesture resets the view instead of scrolling it.
        if (ResizedView.isScaling(view)) {
            ResizedView.resetView(view);
        } else {
            ResizedView.setLastX(view, e2.getX());
            ResizedView.setLastY(view, e2.getY());
            ResizedView.getScroller(view).forceFinished(true);
            // Horizontal only: x is bounded to 0..1000 and the y range 0..0 pins vertical motion.
            // The previous fling is force-finished first so the new one starts from the release
            // point.
            ResizedView.getScroller(view).fling((int) e2.getX(), (int) e2.getY(), (int) velocityX, (int) velocityY, 0, 1000, 0, 0);
            view.postInvalidate();
        }
        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // distanceX is old minus new position, so it is negated to move content with the finger.
        // scrollBy clamps, so a step past the edge stops at the edge.
        view.scrollBy(-distanceX);
        view.postInvalidate();
        return true;
    }
}
