package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

/** Whether the user has made a receiver of this app a device administrator. */
public class DeviceAdminHelper {

    public static boolean isAdminActive(Context context, Class<?> receiverClass) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm != null && dpm.isAdminActive(new ComponentName(context, receiverClass));
    }
}
