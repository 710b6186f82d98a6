package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public class DeviceInfoUtils {

    /**
     * Device ID
     * @param ctx
     * @return
     */
    public static String getDeviceId(Context ctx) {
        return DeviceUtils.getDeviceId2(ctx);
    }

    /**
     * When this app was first installed (ms since the epoch), or 0 when the package can't be read.
     */
    public static long getInstallTime(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The analytics id of this install: made once at random and kept in the "myanalytics"
     * preferences, beside the referrer.
     */
    public static synchronized String getAtrackId(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("myanalytics", Context.MODE_PRIVATE);
        String id = prefs.getString("atrack_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("atrack_id", id).commit();
        }
        return id;
    }
    
}
