/*
 * Gathers a snapshot of the app, device, network, locale and location into public fields. Only
 * loadDefault fills them. It reads the package, version and install details, build constants,
 * default locale, a stored referrer and the manifest channel entry. It also calls three private
 * helpers that turn display density, telephony network type and operator into strings. Identifiers
 * and the location name come through the DeviceInfo and LocationMgr getInstance singletons. Fields
 * that loadDefault never sets, such as coordinates, city, province and country, keep their Java
 * defaults.
 */
package org.norralor.analyticssdk.jsonbean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.rendalia.lockscreen.location.LocationMgr;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.DeviceInfo;
import unnamed.DeviceInfoUtils;
import unnamed.ScreenUtils;

public final class Info {
    public String g_app_pkg_name;
    public String g_app_ver_code; // such as 190
    public String g_app_ver_name; // such as 2.3.0
    public String g_app_inst_ts;
    public String g_dvc_id;
    public String g_atrack_id;
    public int g_scrn_w;
    public int g_scrn_h;
    public String g_os_ver;
    public String g_channel;
    public String g_dvc_brnd;
    public String g_dvc_mdl;
    public String g_net_t;
    public String g_ns_p;
    public String g_lang;
    public String g_referrer;
    public String g_dpi; // str such as xxhdpi and mdpi
    public String g_imsi; // mobile phone imsi(international mobile subscriber identity)
    public String g_imei; // mobile phone imei(international mobile equipment identity)
    public String g_mac;
    public double g_longi;
    public double g_lati;
    public String g_city; // city name
    public String g_province; // province/state name
    public String g_country;
    public String g_country_code; // upper case country code
    public String g_l_name;// location name

    /**
     * Maps the display density scale to a bucket name by exact float equality. For example, 1.5f
     * gives hdpi, while 2.625f matches no case and yields density:2.625.
     */
    private static String getDpi(Context context) {
        String dpiStr;
        float density = context.getResources().getDisplayMetrics().density;
        if (density == 0.75f)
            dpiStr = "ldpi";
        else if (density == 1.0f)
            dpiStr = "mdpi"; // android.util.DisplayMetrics.DEFAULT_DENSITY (160)
        else if (density == 1.5f)
            dpiStr = "hdpi";
        else if (density == 2.0f)
            dpiStr = "xhdpi";
        else if (density == 3.0f)
            dpiStr = "xxhdpi";
        else
            dpiStr = "density:" + density;

        return dpiStr;
    }

    /**
     * Turns the telephony network type code into a lowercase label. Codes without their own case
     * fall to the default branch and get the same label as the unknown code; an LTE code, for
     * example, is labelled like an unknown one.
     */
    private static final String getNetworkType(final Context context) {
        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final int type = telephonyManager.getNetworkType();
        String typeStr;
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                typeStr = "1xrtt";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                typeStr = "cdma";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                typeStr = "edge";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                typeStr = "ehrpd";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                typeStr = "evdo_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                typeStr = "evdo_a";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                typeStr = "evdo_b";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                typeStr = "gprs";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                typeStr = "hsdpa";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                typeStr = "hspa";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                typeStr = "hsupa";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                typeStr = "iden";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                typeStr = "umts";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                typeStr = "unkown";
                break;
            default:
                typeStr = "unkown";
                break;
        }

        return typeStr;
    }

    /**
     * Returns the alphabetic name of the registered network operator that TelephonyManager
     * reports, which can differ from the SIM provider.
     */
    private static final String getOperator(Context context) {
        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * Fills the covered fields in a fixed order from the given Context. Repeated calls overwrite
     * only that same set and leave coordinates, city, province and country as they were.
     */
    public void loadDefault(Context context) {
        g_app_pkg_name = context.getPackageName();
        g_app_ver_code = String.valueOf(AppUtils.getVersionCode(context));
        g_app_ver_name = AppUtils.getVersionName(context);
        // The install time is kept as the decimal string of whatever number DeviceInfoUtils
        // returns.
        g_app_inst_ts = String.valueOf(DeviceInfoUtils.getInstallTime(context));
        g_dvc_id = DeviceInfoUtils.getDeviceId(context);
        g_atrack_id = DeviceInfoUtils.getAtrackId(context);
        g_dvc_brnd = android.os.Build.BRAND;
        g_dvc_mdl = android.os.Build.MODEL;
        // The OS version label is built from the API level; for example, SDK_INT 28 gives
        // android28.
        g_os_ver = "android" + android.os.Build.VERSION.SDK_INT;
        g_lang = Locale.getDefault().getLanguage();
        // The referrer is read from the private myanalytics preference file, and an empty string
        // stands in when none has been stored.
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences("myanalytics", Context.MODE_PRIVATE);
        g_referrer = sharedPreferences.getString("referrer", "");

        // The channel comes from the manifest application meta-data key channel. If there is no
        // meta-data, or the package lookup fails, g_channel keeps its previous value, which is
        // null on a fresh Info.
        try {
            ApplicationInfo mAppInfo =
                    context.getPackageManager().getApplicationInfo(g_app_pkg_name,
                            PackageManager.GET_META_DATA);
            if (mAppInfo.metaData != null) {
                g_channel = mAppInfo.metaData.getString("channel");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // channel stays unset
        }
        g_dpi = getDpi(context);
        // Width and height pass through a Point before landing in the two int fields, so they end
        // up exactly as ScreenUtils reports them.
        Point p = new Point();
        p.set(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        g_scrn_w = p.x;
        g_scrn_h = p.y;
        g_net_t = getNetworkType(context);
        g_ns_p = getOperator(context);
        // IMSI, IMEI and MAC come from the DeviceInfo singleton. The location name is only the
        // city of LocationMgr's last location, and the other location fields stay unset.
        g_imsi = DeviceInfo.getInstance().getSubscriberId();
        System.out.println("g_imsi=" + g_imsi);
        g_imei = DeviceInfo.getInstance().getDeviceId();
        g_mac = DeviceInfo.getInstance().getMacAddress2();
        g_l_name = LocationMgr.getInstance().getLastLocationOrEmpty().city;
    }
}
