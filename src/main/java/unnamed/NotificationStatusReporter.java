/*
 * Reports changes in notification permission. The current state is compared with the value stored
 * in AppPrefs, and on the first call or on a change a task is scheduled and the new value stored.
 */
package unnamed;

import com.rendalia.lockscreen.MainApp;

public class NotificationStatusReporter {

    public static void reportNotificationState() {
        boolean enable = NotificationManager2.getInstance().checkNotificationPermission();
        if (!AppPrefs.hasPref("xg_notification.notification") || enable != AppPrefs.getBooleanPref("xg_notification.notification")) {
            scheduleNotifyTask("notification_on", "notification_off", enable);
            AppPrefs.putBooleanPref("xg_notification.notification", enable);
        }
    }

    public static void scheduleNotifyTask(final String on, final String off, final boolean enable) {
        MainApp.getInstance().getScheduler().schedule(new EmptyRunnable());
    }
}
