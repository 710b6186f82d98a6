/*
 * A frame callback for a MoveableImageView: on each tick it advances the view by the elapsed tick
 * duration, but only while the view reports itself movable.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.MoveableImageView;

public class MoveableImageFrameListener implements TickListener {
    final MoveableImageView view;

    public MoveableImageFrameListener(MoveableImageView movableImageView) {
        this.view = movableImageView;
    }

    @Override
    public void onTick(long tickDuration) {
        if (MoveableImageView.isMovable(view)) {
            MoveableImageView.advanceView(view, tickDuration);
        }
    }
}
