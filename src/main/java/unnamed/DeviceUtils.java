/*
 * Reads the device identifier from TelephonyManager; a RuntimeException, such as a denied
 * permission, leaves the placeholder "no permission" to be returned.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /**
     * Device ID
     * @param ctx
     * @return
     */
    public static String getDeviceId2(Context ctx) {
        String deviceId = "no permission";
        try{
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }catch(RuntimeException e){
        }
        return deviceId;
    }
    
}
