/*
 * Frame loop for FrameTimer. Each run reports the milliseconds since the last frame to the
 * callback, then reposts itself after frameDelay while running is true.
 */
package unnamed;

import android.os.SystemClock;

class TickRunnable implements Runnable {
	final FrameTimer owner;

	TickRunnable(final FrameTimer owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		final long now = SystemClock.elapsedRealtime();
		final long dt = now - owner.lastFrameTime;
		owner.callback.onTick(dt);
		owner.lastFrameTime = now;
		if (owner.running) {
			owner.handler.postDelayed(this, owner.frameDelay);
		}
		else {
			owner.handler.removeCallbacks(this);
		}
	}
}
