/*
 * Turns user actions, notification outcomes, cleaner results and exceptions into analytics events,
 * and every event ends up in tracker.send through one of three paths: sendEvent,
 * sendEventWithParams or logException. The tracker is created lazily from the application context
 * and tagged with the device hash as user id the first time any path needs it; crash events also
 * need a lazily created CrashReporter. The logging methods catch and print their own exceptions,
 * so a failed event does not reach the caller. Most log* helpers are fixed category and action
 * pairs that call sendEvent.
 */
package unnamed;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.message.RemoteNotification;

import java.util.Iterator;
import java.util.Map;

public class Analytics {

    /**
     * Shared by every send path. It stays null until ensureTracker runs, and nothing shown sets it
     * back to null.
     */
    private static ActivityTracker tracker = null;

    /**
     * Only logException uses it, so it is created separately from the tracker, by
     * ensureCrashReporter.
     */
    private static CrashReporter crashReporter = null;

    /**
     * Read once from StringTable when the class loads.
     */
    public static final String DEFAULT_KEY = StringTable.get(1);

    public static void logFacebookLikeClick() {
        sendEvent("settings_account", "click_like_facebook", "", null);
    }

    /**
     * Puts the value into 50-wide ranges whose upper bound is inclusive. For example, 50 gives
     * "0-50M", 51 gives "50M-100M", 500 gives "450M-500M" and 501 gives ">500M". Zero and negative
     * values fall into "0-50M". The code compares the raw number; the M in the labels is not
     * applied to it.
     */
    public static void logCleanMemoryResult(long freeSize) {
        String category = "test_new_feature";
        String action = "clean_memory_result";
        String label;

        if(freeSize <= 50){
            label = "0-50M";
        }else if(freeSize <= 100){
            label = "50M-100M";
        }else if(freeSize <= 150){
            label = "100M-150M";
        }else if(freeSize <= 200){
            label = "150M-200M";
        }else if(freeSize <= 250){
            label = "200M-250M";
        }else if(freeSize <= 300){
            label = "250M-300M";
        }else if(freeSize <= 350){
            label = "300M-350M";
        }else if(freeSize <= 400){
            label = "350M-400M";
        }else if(freeSize <= 450){
            label = "400M-450M";
        }else if(freeSize <= 500){
            label = "450M-500M";
        }else{
            label = ">500M";
        }

        sendEvent(category, action, label, null);
    }

    /**
     * The action carries the notification id, so id 7 becomes "id_7", and the label records which
     * outcome happened. A null notification throws inside the try and is only printed.
     */
    public static void logNotificationCancelled(RemoteNotification notification) {
        try {
            String category = "remote_notification";
            String action = notificationId(notification);
            String label = "remote_notification_cancelled";

            sendEvent(category, action, label, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tracker is ensured before the category check. A null category therefore throws on
     * equals, and the exception is caught and printed. The value is passed to the builder as
     * given, null included.
     */
    public static void sendEvent(String category, String action, String label, Long value) {
        try {

            ensureTracker();

            // Events in these two categories are dropped without sending, but the tracker has
            // still been created and tagged by then.
            if(category.equals("settings_feedback")) return;
            if(category.equals("settings_notification")) return;

            tracker.send(EventBuilder.create(category, action, label, value)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendEvent, this path has no category filter. Each map entry is added to the builder
     * as a param. A null or empty map sends the plain event.
     */
    public static void sendEventWithParams(String category, String action, String label, Long value, Map<String, String> params) {
        try {

            ensureTracker();

            EventBuilder builder = EventBuilder.create(category, action, label, value);

            if (params != null && params.size() > 0) {
                Iterator<String> iterator = params.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value_ = params.get(key);

                    builder.addParam(key, value_);
                }
            }

            tracker.send(builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logException(Throwable throwable, boolean isFatal) {
        try {

            ensureTracker();
            // Both lazy objects must exist before the report is built.
            ensureCrashReporter();

            // The report gets the name of the thread that calls this method, which need not be the
            // thread that threw.
            String threadName = Thread.currentThread().getName();

            tracker.send(EventBuilder.createCrash(crashReporter.buildReport(threadName, throwable),
                    isFatal).build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logNotificationSettingClick() {
        sendEvent("settings_account", "click_notification_setting", "", null);
    }

    public static void logNotificationCleared(RemoteNotification notification) {
        try {
            String category = "remote_notification";
            String action = notificationId(notification);
            String label = "remote_notification_cleared";

            sendEvent(category, action, label, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logNotificationReceiveClick() {
        sendEvent("settings_account", "click_notification_setting_receive", "", null);
    }

    public static void logNotificationClicked(RemoteNotification notification) {
        try {
            String category = "remote_notification";
            String action = notificationId(notification);
            String label = "remote_notification_clicked";

            sendEvent(category, action, label, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no try, so a null notification throws to the caller; the log* callers above
     * wrap it in their own try.
     */
    public static String notificationId(RemoteNotification notification) {
        return "id_" + notification.getId();
    }

    public static void logLightenUpClick() {
        sendEvent("settings_account", "click_notification_setting_lighten_up", "", null);
    }

    public static void logClearAllClick() {
        sendEvent("settings_account", "click_notification_setting_clear_all", "", null);
    }

    public static void logReplyNoPassClick() {
        sendEvent("settings_account", "click_notification_setting_reply_no_pass", "", null);
    }

    public static void logRecallNoPassClick() {
        sendEvent("settings_account", "click_notification_setting_recall_no_pass", "", null);
    }

    public static void logPrivateModeClick() {
        sendEvent("settings_account", "click_notification_setting_private_mode", "", null);
    }

    public static void logSystemLockOffClick() {
        try {
            String category = "locker";
            String action = "turn_off_system_lock_clicked";
            String label = "";
            sendEvent(category, action, label, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logDesktopIconClick() {
        try {
            String category = "cleaner";
            String action = "cleaner_desktop_icon_clicked";
            String label = "";
            sendEvent(category, action, label, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logIgnoreListClick() {

        try {
            String category = "cleaner";
            String action = "cleaner_ignore_list_clicked";
            String label = "";
            sendEvent(category, action, label, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logDesktopIconCreated() {

        try {
            String category = "cleaner";
            String action = "cleaner_desktop_icon_created";
            String label = "";
            sendEvent(category, action, label, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the tracker only while the field is null, so the "&uid" user id is set once and is
     * carried by every later event from this tracker.
     */
    private static void ensureTracker() {
        if (tracker == null) {
            tracker = ActivityTracker.getInstance(MainApp.getInstance().getApplicationContext());

            // Set user id
            tracker.set("&uid", DeviceInfo.getInstance().getDeviceHash());
        }
    }

    private static void ensureCrashReporter() {
        if (crashReporter == null) {
            // Built from the application context, so it does not hold on to an activity.
            crashReporter = new CrashReporter(MainApp.getInstance().getApplicationContext(), null);
        }
    }

}
