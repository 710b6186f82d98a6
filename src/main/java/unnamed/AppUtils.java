package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.config.ConfigMgr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * App-wide helpers: package version, status-bar levels, airplane mode, system lock state,
 * launcher shortcuts, the store page and the first-run guide.
 */
public class AppUtils {

    final static Logger LOG = LoggerFactory.getLogger("AppUtils");

    /**
     * Per-title flag written when a shortcut was requested, e.g. "shortcut.created.1 Tap Boost".
     */
    private static final String PREF_SHORTCUT_PREFIX = "shortcut.created.";

    /**
     * The launcher's install broadcast; it needs the INSTALL_SHORTCUT permission and is ignored
     * from API 26, where ShortcutManager pins shortcuts instead.
     */
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * Returns 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warn("getVersionCode", e);
        }
        return 0;
    }

    /**
     * Returns "" when the package can't be read or declares no version name.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warn("getVersionName", e);
        }
        return "";
    }

    /**
     * The version code that the guide stores under "guide.last_version".
     */
    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    /**
     * The app's own language code sent to the update server, e.g. "EN", "CN" or "SP".
     */
    public static String getLang(Context context) {
        return CommonUtils.getLanguageShortCode(context);
    }

    /**
     * Level 0-4 of the connected Wi-Fi network, for the level-list status icon. Returns -1 when
     * there is no connection info or no network is joined.
     */
    public static int getWifiLevel(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (info == null || info.getNetworkId() == -1) {
            return -1;
        }
        return WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }

    /**
     * Level 0-4 of the mobile signal, or -1 when no SIM is ready, so the status bar shows the
     * no-service icon. Before API 23 the level is worked out from GSM ASU or CDMA dBm with the
     * platform's thresholds.
     */
    public static int getSignalLevel(Context context, SignalStrength signalStrength) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (signalStrength == null || tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return signalStrength.getLevel();
        }
        if (signalStrength.isGsm()) {
            // ASU 99 means unknown.
            int asu = signalStrength.getGsmSignalStrength();
            if (asu <= 2 || asu == 99) {
                return 0;
            } else if (asu >= 12) {
                return 4;
            } else if (asu >= 8) {
                return 3;
            } else if (asu >= 5) {
                return 2;
            }
            return 1;
        }
        int dbm = signalStrength.getCdmaDbm();
        if (dbm >= -75) {
            return 4;
        } else if (dbm >= -85) {
            return 3;
        } else if (dbm >= -95) {
            return 2;
        } else if (dbm >= -100) {
            return 1;
        }
        return 0;
    }

    /**
     * The setting moved from Settings.System to Settings.Global in API 17.
     */
    @SuppressWarnings("deprecation")
    public static boolean isAirplaneModeOn(Context context) {
        ContentResolver cr = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * From API 17 apps can no longer write the airplane-mode setting, so the flight tool has to
     * open the system settings instead of toggling it.
     */
    public static boolean shouldOpenSettings() {
        return Build.VERSION.SDK_INT >= 17;
    }

    /**
     * The current airplane-mode state, read by the flight tool before it toggles.
     */
    public static boolean isPermissionGranted(Context context) {
        return isAirplaneModeOn(context);
    }

    /**
     * Switches airplane mode directly and announces the change. Only possible below API 17 (see
     * shouldOpenSettings) and only with WRITE_SETTINGS; a SecurityException reaches the caller.
     */
    @SuppressWarnings("deprecation")
    public static void setPermissionFlag(Context context, boolean enabled) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, enabled ? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", enabled);
        context.sendBroadcast(intent);
    }

    /**
     * NotificationListenerService exists from API 18; older systems rely on the accessibility
     * service.
     */
    public static boolean isNotificationListenerSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    /**
     * The accessibility service stands down while the notification listener has access, so the
     * same notification is not broadcast twice.
     */
    public static boolean isAccessibilityStopped() {
        return isNotificationListenerSupported()
                && NotificationManager2.getInstance().checkNotificationPermission();
    }

    /**
     * True when the system keyguard is protected by a PIN, pattern or password. KeyguardManager
     * can tell this only from API 16; older systems report false.
     */
    public static boolean isSystemLockEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardSecure();
    }

    public static boolean isSystemLockerEnabled(Context context) {
        return isSystemLockEnabled(context);
    }

    /**
     * Reported as is_sys_security ("2" when true).
     */
    public static boolean isSystemSecurity(Context context) {
        return isSystemLockEnabled(context);
    }

    /**
     * Whether another lock-screen product from the configured product list is installed.
     */
    public static boolean isLockerInstalled(Context context) {
        return !ConfigMgr.getInstance().getInstalledProductNames().isEmpty();
    }

    /**
     * The guide stores "guide.last_version" when it is completed.
     */
    public static boolean isGuideShown(Context context) {
        return AppPrefs.hasPref("guide.last_version");
    }

    /**
     * Adds NEW_TASK when context is not an Activity (e.g. the lock-screen service). Failures are
     * only logged.
     */
    public static void startActivity(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent(context, cls);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.warn("startActivity " + cls.getName(), e);
        }
    }

    /**
     * Unlocking also changes the wallpaper at once while auto change is enabled.
     */
    public static void onUnlock(Context context) {
        if (WallPaperHelper2.isAutoChangeEnabled(context)) {
            WallPaperHelper2.refreshWallpapers(context, true);
        }
    }

    /**
     * Opens the app's store page: the market app first, then the web page.
     */
    public static void openAppStore(Context context) {
        String pkg = context.getPackageName();
        ScreenUtils.openUrl(context,
                "market://details?id=" + pkg,
                "https://play.google.com/store/apps/details?id=" + pkg);
    }

    /**
     * The "rank" row of the home screen.
     */
    public static void openUpdatePage(Context context) {
        openAppStore(context);
    }

    /**
     * The rating prompt's confirm button: the caller has stored "has_rated", this opens the store
     * page where the rating is given.
     */
    public static void markRatedApp(Context context) {
        openAppStore(context);
    }

    /**
     * Shortcut to cls titled with the app name.
     */
    public static boolean createShortcut(Context context, Class<?> cls, int iconResId) {
        return createShortcut(context, cls, iconResId, context.getString(R.string.app_name));
    }

    /**
     * Asks the launcher for a home-screen shortcut to cls: ShortcutManager from API 26, the
     * install broadcast before. Returns whether the request was made, and then records the title
     * so hasShortcut won't ask again; the launcher itself gives no answer.
     */
    public static boolean createShortcut(Context context, Class<?> cls, int iconResId, String title) {
        boolean ok = false;
        try {
            Intent target = new Intent(context, cls);
            target.setAction(Intent.ACTION_MAIN);
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 26) {
                ShortcutManager sm = context.getSystemService(ShortcutManager.class);
                if (sm != null && sm.isRequestPinShortcutSupported()) {
                    ShortcutInfo info = new ShortcutInfo.Builder(context, title)
                            .setShortLabel(title)
                            .setIcon(Icon.createWithResource(context, iconResId))
                            .setIntent(target)
                            .build();
                    ok = sm.requestPinShortcut(info, null);
                }
            } else {
                Intent install = new Intent(ACTION_INSTALL_SHORTCUT);
                install.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, iconResId));
                install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
                install.putExtra("duplicate", false);
                context.sendBroadcast(install);
                ok = true;
            }
        } catch (Exception e) {
            LOG.warn("createShortcut " + title, e);
        }
        if (ok) {
            AppPrefs.putBooleanPref(PREF_SHORTCUT_PREFIX + title, true);
        }
        return ok;
    }

    /**
     * A shortcut with this title was requested before, or the launcher reports it pinned.
     */
    public static boolean hasShortcut(Context context, String title) {
        return AppPrefs.getBooleanPref(PREF_SHORTCUT_PREFIX + title) || isShortcutPinned(context, title);
    }

    /**
     * The app's own shortcut, by the same rule as hasShortcut.
     */
    public static boolean hasShortcutOnHome(Context context) {
        return hasShortcut(context, context.getString(R.string.app_name));
    }

    /**
     * Launcher query for the app's own shortcut.
     */
    public static boolean isShortcutCreated(Context context) {
        return isShortcutPinned(context, context.getString(R.string.app_name));
    }

    /**
     * Only ShortcutManager (API 26+) can be asked; older launchers keep their favourites behind
     * a READ_SETTINGS permission the app does not hold, so this reports false there.
     */
    private static boolean isShortcutPinned(Context context, String title) {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        try {
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            if (sm != null) {
                for (ShortcutInfo info : sm.getPinnedShortcuts()) {
                    if (title.equals(info.getId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LOG.warn("isShortcutPinned", e);
        }
        return false;
    }

    /**
     * Display name of the contact with this phone number, or the number itself when none is
     * found or contacts can't be read.
     */
    public static String getContactName(Context context, String number) {
        if (StringUtils.isEmpty(number)) {
            return number;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (StringUtils.isNotEmpty(name)) {
                    return name;
                }
            }
        } catch (Exception e) {
            LOG.warn("getContactName", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return number;
    }
}
