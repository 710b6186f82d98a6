/*
 * Runnable that smoothly scrolls the notification settings screen's scroll view sideways. The
 * distance is the activity's scroll distance, read when the runnable runs rather than when it is
 * posted.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class ScrollNotificationSettingRunnable implements Runnable {
    public ScrollNotificationSettingRunnable(NotificationSettingActivity notificationSettingActivity) {
        this.activity = notificationSettingActivity;
    }

    final NotificationSettingActivity activity;

    @Override
    public void run() {
        activity.getScrollView().smoothScrollBy(activity.getScrollDistance(), 0);
    }
}
