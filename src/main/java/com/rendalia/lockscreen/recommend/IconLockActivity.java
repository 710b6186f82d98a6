package com.rendalia.lockscreen.recommend;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.os.Bundle;

import com.rendalia.lockscreen.receiver.DeviceReceiver;

import unnamed.DeviceAdminHelper;

/** Target of the one-tap lock shortcut: locks the screen now, given device admin, and closes. */
public class IconLockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceAdminHelper.isAdminActive(this, DeviceReceiver.class)) {
            ((DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE)).lockNow();
        }
        finish();
    }
}
