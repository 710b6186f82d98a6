/*
 * Polls its timer every 50 ms through the timer's view, and requests one redraw once the timer
 * reports completion.
 */
package unnamed;

class AnimationTicker implements Runnable {

    final BatteryAnimationTimer timer;

    AnimationTicker(final BatteryAnimationTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (timer.advance() || !timer.isComplete()) {
            timer.view.postDelayed(this, 50);
        } else {
            timer.view.postInvalidate();
        }
    }
}
