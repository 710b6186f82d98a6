/*
 * Posts a tick runnable on a Handler after a fixed frame delay. The running flag makes repeated
 * start or stop calls do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

public class FrameTimer {
    Handler handler;
    boolean running;

    public static String TAG = "Fresher";

    long frameDelay;

    private Runnable frameRunnable;

    long lastFrameTime;
    TickListener callback;

    public FrameTimer(int framesPerSecond) {
        // The no-argument Handler binds to the constructing thread's Looper, so the timer has to
        // be built on a thread that has one.
        handler = new Handler();
        // Integer division: 30 fps gives 33 ms, 60 fps gives 16 ms, and 0 throws
        // ArithmeticException.
        frameDelay = 1000 / framesPerSecond;
        frameRunnable = new TickRunnable(this);
    }

    public void stop() {
        if (running) {
            handler.removeCallbacks(frameRunnable);
            running = false;
        }
    }

    public void start(TickListener callback) {
        if (!running) {
            this.callback = callback;
            lastFrameTime = SystemClock.elapsedRealtime();
            handler.postDelayed(frameRunnable, frameDelay);
            running = true;
        }
    }

    public boolean isRunning() {
        return running;
    }
}
