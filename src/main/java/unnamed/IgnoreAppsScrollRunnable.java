package unnamed;

import com.rendalia.lockscreen.ui.activity.IgnoreCleanAppsActivity;

public class IgnoreAppsScrollRunnable implements Runnable {
    final IgnoreCleanAppsActivity activity;

    public IgnoreAppsScrollRunnable(IgnoreCleanAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Scrolls the selected-apps row sideways by the activity's offset; the vertical step is 0.
        IgnoreCleanAppsActivity.getAppScrollView(activity).smoothScrollBy(
                IgnoreCleanAppsActivity.getScrollOffset(activity),
                0);
    }
}
