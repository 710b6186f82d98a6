/*
 * Shows the home activity's tips popup unless the activity is finishing. On first run it creates a
 * MainPageTipsPopup and stores it through setUpdateCallback, so later runs reuse it. It then binds
 * the popup's content and shows it below the root view. Exceptions are printed and swallowed.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class ContentRefreshTask implements Runnable {

    public ContentRefreshTask(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.isFinishing()) {
                if (AppHomeActivity.getUpdateCallback(activity) == null) {
                    AppHomeActivity.setUpdateCallback(activity, new MainPageTipsPopup(activity));
                }
                AppHomeActivity.getUpdateCallback(activity).bindContent();
                AppHomeActivity.getUpdateCallback(activity).showBelow(AppHomeActivity.getRootView(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final AppHomeActivity activity;
}
