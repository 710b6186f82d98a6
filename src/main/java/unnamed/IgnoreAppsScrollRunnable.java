package unnamed;

import com.rendalia.lockscreen.ui.activity.IgnoreCleanAppsActivity;

public class IgnoreAppsScrollRunnable implements Runnable {
    final IgnoreCleanAppsActivity activity;

    public IgnoreAppsScrollRunnable(IgnoreCleanAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Scrolls by the activity's offset with duration 0, so the jump is not animated.
        IgnoreCleanAppsActivity.getListView(activity).smoothScrollBy(
                IgnoreCleanAppsActivity.getScrollOffset(activity),
                0);
    }
}
