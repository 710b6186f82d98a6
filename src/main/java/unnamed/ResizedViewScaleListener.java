/*
 * Turns pinch gestures into step by step scale changes on a ResizedView. When the pinch ends, it
 * animates the scale back to 1.0 through the view's scale animator.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.rendalia.lockscreen.wallpaper.ResizedView;

public class ResizedViewScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ResizedView view;

    public ResizedViewScaleListener(final ResizedView view) {
        this.view = view;
    }

    private float previousSpan;

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        final float span = detector.getCurrentSpan();
        // Each factor is relative to the previous event, so a span going from 200 to 220 px gives
        // 1.1. onScaleBegin sets previousSpan first.
        final float factor = span / previousSpan;
        ResizedView.applyScale(view, false, factor);
        previousSpan = span;
        view.postInvalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        previousSpan = detector.getCurrentSpan();
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
        ResizedView.getScaleAnimator(view).forceFinish();
        ResizedView.getScaleAnimator(view).start(ResizedView.getScale(view), 1.0f);
    }
}
