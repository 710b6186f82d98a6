/*
 * A deferred action that starts the given view's ticker when it is run.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.MoveableImageView;

public class ImageRefreshRunnable implements Runnable {
    final MoveableImageView view;

    public ImageRefreshRunnable(MoveableImageView movableImageView) {
        this.view = movableImageView;
    }

    @Override
    public void run() {
        view.startTicker();
    }
}
