/*
 * Gathers device and app facts into public fields and turns them into request parameters. collect
 * fills the fields from DeviceInfo, AppUtils and Build, and asParam copies them into a map keyed
 * by the same names.
 */
package com.rendalia.lockscreen.model;

import android.content.Context;
import android.os.Build;

import com.rendalia.lockscreen.MainApp;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DeviceInfo;

/** The device and app facts of the "appinfo" report. */
public class UserAppInfo {
    public String imei;
    public String app_version;
    public String manufacturer;
    public String model;
    public String os_version;
    public String lang;

    /**
     * Needs MainApp.getInstance() to be set, which happens once MainApp.onCreate has started.
     */
    public static UserAppInfo collect() {
        Context context = MainApp.getInstance().getApplicationContext();
        DeviceInfo device = DeviceInfo.getInstance();
        UserAppInfo info = new UserAppInfo();
        // The imei field is filled with DeviceInfo's device hash.
        info.imei = device.getDeviceHash();
        info.app_version = AppUtils.getVersionName(context);
        info.manufacturer = device.getManufacturer();
        info.model = device.getModel();
        info.os_version = Build.VERSION.RELEASE;
        info.lang = AppUtils.getLang(context);
        return info;
    }

    /**
     * Map keys are exactly the field names; a null field becomes a null value, which HashMap
     * accepts.
     */
    public static Map<String, String> asParam(UserAppInfo info) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("imei", info.imei);
        params.put("app_version", info.app_version);
        params.put("manufacturer", info.manufacturer);
        params.put("model", info.model);
        params.put("os_version", info.os_version);
        params.put("lang", info.lang);
        return params;
    }
}
