package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overlay ("float window") permission checks and the MIUI settings screens that grant it and
 * auto-start. Each vendor screen is opened by an explicit Intent and falls back to the app's
 * details screen when the ROM doesn't have it.
 */
public class LockUtils {

    final static Logger LOG = LoggerFactory.getLogger("LockUtils");

    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW, the op MIUI uses to gate floating windows.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private static final String MIUI_VERSION_KEY = "ro.miui.ui.version.name";

    /**
     * MIUI version name such as "V5" or "V6", or "" on other ROMs. build.prop is read first; when
     * it can't be read the system property is asked instead.
     */
    public static String getRomVersion() {
        String version = null;
        try {
            version = BuildPropReader.load().getProperty(MIUI_VERSION_KEY);
        } catch (IOException e) {
            try {
                Method get = ReflectionUtils.getMethod(Class.forName("android.os.SystemProperties"),
                        "get", new Class[]{String.class});
                Object value = ReflectionUtils.invokeMethod(get, MIUI_VERSION_KEY);
                version = value != null ? value.toString() : null;
            } catch (ClassNotFoundException ex) {
                LOG.warn("getRomVersion", ex);
            }
        }
        return version != null ? version.trim() : "";
    }

    /**
     * API 23+ asks Settings.canDrawOverlays. API 19-22 asks the app op that MIUI enforces through
     * the hidden checkOp(int, int, String); if that can't be called the window is assumed allowed,
     * as it is on ROMs without the op.
     */
    public static boolean isFloatWindowOpAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Method checkOp = ReflectionUtils.getMethod(AppOpsManager.class, "checkOp",
                        new Class[]{int.class, int.class, String.class});
                if (ops != null && checkOp != null) {
                    Object mode = checkOp.invoke(ops, OP_SYSTEM_ALERT_WINDOW,
                            context.getApplicationInfo().uid, context.getPackageName());
                    return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
                }
            } catch (Exception e) {
                LOG.warn("isFloatWindowOpAllowed", e);
            }
        }
        return true;
    }

    public static boolean isFloatWindowAllowed(Context context) {
        return isFloatWindowOpAllowed(context);
    }

    /**
     * The lock screen and DismissActivity need the overlay permission.
     */
    public static boolean hasOverlayPermission(Context context) {
        return isFloatWindowOpAllowed(context);
    }

    /**
     * MIUI V5 and V6 have an auto-start ("trust") setting that the guide can open.
     */
    public static boolean isTrustAutoAllowed() {
        String version = getRomVersion();
        return "V5".equals(version) || "V6".equals(version);
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }

    /**
     * MIUI V5 permission editor for pkg, inside the Settings app.
     */
    public static void openPermissionEditor(Context context, String pkg) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
            intent.putExtra("extra_package_uid", context.getPackageManager().getApplicationInfo(pkg, 0).uid);
            startWithFallback(context, intent, pkg);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warn("openPermissionEditor", e);
            openAppDetails(context, pkg);
        }
    }

    /**
     * MIUI V6 permission editor for this app, in the Security app.
     */
    public static void openPermissionEditorV6(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        startWithFallback(context, intent, context.getPackageName());
    }

    /**
     * The MIUI permission editor of this app that matches the ROM version.
     */
    public static void openMiuiPermissionSettings(Context context) {
        if ("V5".equals(getRomVersion())) {
            openPermissionEditor(context, context.getPackageName());
        } else {
            openPermissionEditorV6(context);
        }
    }

    /**
     * MIUI V6 auto-start manager.
     */
    public static void openTrustAutoSettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        startWithFallback(context, intent, context.getPackageName());
    }

    /**
     * The overlay-permission screen for pkg on API 23+, otherwise its app details screen.
     */
    public static void openAppPermissionSettings(Context context, String pkg) {
        if (Build.VERSION.SDK_INT >= 23) {
            startWithFallback(context,
                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + pkg)), pkg);
        } else {
            openAppDetails(context, pkg);
        }
    }

    private static void startWithFallback(Context context, Intent intent, String pkg) {
        try {
            start(context, intent);
        } catch (Exception e) {
            LOG.warn("cannot open " + intent, e);
            openAppDetails(context, pkg);
        }
    }

    private static void openAppDetails(Context context, String pkg) {
        try {
            start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", pkg, null)));
        } catch (Exception e) {
            LOG.warn("openAppDetails", e);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
