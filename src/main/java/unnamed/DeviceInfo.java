/*
 * Collects device identifiers once, from the application context, into a lazily built single
 * instance: telephony ids, build fields with spaces turned into underscores, and the Wi-Fi MAC
 * address. Getters map a missing value to an empty string. getDeviceHash joins five of them and
 * hashes the result with MD5.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.rendalia.lockscreen.MainApp;
import com.jerome.bitmapcache.utils.Md5;

public class DeviceInfo {

    private String         deviceId;
    private String         subscriberId;
    private String         manufacturer;
    private String         model;
    private String         release;
    private String         sdk;
    private String         macAddress;

    private static DeviceInfo instance      = null;

    private DeviceInfo(){

    }

    /**
     * The instance is created and filled on the first call only. Later calls return the same
     * object without reading the device again.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
            instance.init();
        }
        return instance;
    }

    private void init() {
        Context context = MainApp.getInstance().getApplicationContext();
        // With no context, every field stays null and each getter returns an empty string.
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Each telephony read has its own try, so an exception leaves just that field null
            // while the other reads still run.
            try {
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                subscriberId = tm.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Spaces become underscores, so a model "X 10" is stored as "X_10".
            manufacturer = Build.MANUFACTURER.replace(' ', '_');
            model = Build.MODEL.replace(' ', '_');
            release = Build.VERSION.RELEASE.replace(' ', '_');
            sdk = Build.VERSION.SDK.replace(' ', '_');

            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            macAddress = info.getMacAddress();
        }

    }

    public String getDeviceId() {
        return (deviceId == null ? "" : deviceId);
    }

    public String getSubscriberId() {
        return (subscriberId == null ? "" : subscriberId);
    }

    public String getManufacturer() {
        return (manufacturer == null ? "" : manufacturer);
    }

    public String getModel() {
        return (model == null ? "" : model);
    }

    public String getMacAddress2() {
        return (macAddress == null ? "" : macAddress);
    }

    /**
     * The order is id, subscriber, manufacturer, model, MAC, and there are no separators, so "ab"
     * followed by "c" hashes the same as "a" followed by "bc". Changing the order or any value
     * changes the hash.
     */
    public String getDeviceHash() {
        String hash = getDeviceId();
        hash += getSubscriberId();
        hash += getManufacturer();
        hash += getModel();
        hash += getMacAddress2();
        hash = Md5.encode(hash);
        return hash;
    }

}
