package unnamed;

import com.rendalia.lockscreen.locker.CleanWithAdActivity;

/** Closes the after-clean screen when its display time is over. */
public class AdDismissRunnable implements Runnable {
    final CleanWithAdActivity activity;

    public AdDismissRunnable(CleanWithAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
