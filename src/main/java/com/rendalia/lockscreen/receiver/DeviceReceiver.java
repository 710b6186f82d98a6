package com.rendalia.lockscreen.receiver;

import android.app.admin.DeviceAdminReceiver;

/** The device administrator that lets the one-tap lock shortcut turn the screen off. */
public class DeviceReceiver extends DeviceAdminReceiver {
}
