package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * OS-version and app-version checks used by the message feed, the guide and the tools.
 */
public class AppVersion {

    /**
     * Below API 18 there is no notification listener; notifications come from the accessibility
     * service instead.
     */
    public static boolean isLegacyOs() {
        return !AppUtils.isNotificationListenerSupported();
    }

    /**
     * The flight tool opens the system settings from API 17, which first needs the lock screen
     * out of the way.
     */
    public static boolean requiresUnlock() {
        return AppUtils.shouldOpenSettings();
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }

    /**
     * Notification access on a legacy OS, i.e. accessibility on and one of our services, given as
     * the "package/" prefix of its component name, enabled.
     */
    public static boolean isListenerEnabledLegacy(Context context, String componentPrefix) {
        int on = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        return on == 1 && isComponentEnabled(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, componentPrefix);
    }

    /**
     * Notification access from API 18: one of our notification listeners, given as the "package/"
     * prefix of its component name, is granted.
     */
    public static boolean isListenerEnabled(Context context, String componentPrefix) {
        return isComponentEnabled(context, "enabled_notification_listeners", componentPrefix);
    }

    /**
     * The secure setting holds flattened component names separated by ':', e.g.
     * "com.a/com.a.Service:com.b/com.b.Service".
     */
    private static boolean isComponentEnabled(Context context, String key, String componentPrefix) {
        String flat = Settings.Secure.getString(context.getContentResolver(), key);
        if (StringUtils.isEmpty(flat)) {
            return false;
        }
        for (String name : flat.split(":")) {
            if (name.startsWith(componentPrefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Contact name for a phone number, or the number itself.
     */
    public static String resolveLabel(Context context, String number) {
        return AppUtils.getContactName(context, number);
    }
}
