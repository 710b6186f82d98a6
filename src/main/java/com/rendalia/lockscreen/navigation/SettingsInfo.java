/*
 * Describes one quick-settings entry and holds the static tables and preference storage around it.
 * An entry is a system switch, a shortcut function, or an app. Static blocks build one shared
 * instance for each switch and each function code, then maps from code to drawable; they must stay
 * in that order because the maps read those instances. saveSettings writes a list as a JSON array
 * under a preference key, and getSettings reads it back. Separate boolean keys record whether a
 * setup succeeded. Because equals compares type and code or package, List.contains and indexOf
 * match entries without regard to index or isUserAdd.
 */
package com.rendalia.lockscreen.navigation;

import android.content.Context;
import android.os.Build;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.util.Unobfuscatable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppPrefs;

/**
 * 快速开关设置，应用快速开关设置条目信息
 */
public class SettingsInfo implements Unobfuscatable {

    //当前是快速开关的设置信息
    public static int TYPE_SETTING = 1;
    //当前信息是应用信息
    public static int TYPE_APP = 2;

    /**
     * 标识是否成功设置过快速开关
     */
    public static final String PKEY_SETTINGS_SETTING_FLAG = "PKEY_SETTINGS_SETTING_FLAG";
    /**
     * 标识是否成功设置过快速启动应用
     */
    public static final String PKEY_APP_SETTING_FLAG = "PKEY_APP_SETTING_FLAG";
    /**
     * Boolean preference key for the function shortcuts, used the same way as the two keys above
     * through getSettingFlag and setSettingFlag.
     */
    public static final String PKEY_FUCTION_SETTING_FLAG = "PKEY_FUCTION_SETTING_FLAG";

    /***
     * 打电话
     */
    public static final int SETTING_CALL = 10;

    /**
     * 信息
     */
    public static final int SETTING_MESSAGE = 11;

    /**
     * 照相机
     */
    public static final int SETTING_CAMERE = 12;

    /**
     * 手电筒
     */
    public static final int SETTING_TORCH = 13;

    /**
     * 日历
     */
    public static final int SETTING_CALENDAR = 14;

    /**
     * 时钟
     */
    public static final int SETTING_CLOCK = 15;

    /**
     * 计算器
     */
    public static final int SETTING_CALCULATOR = 16;

    /***
     * 手机和wifi网络的快速开关
     */
    public static final int SETTING_WIFI = 2;
    /**
     * Switch codes are 1 to 5 and function codes are 10 to 16. Because the ranges do not overlap,
     * setting_type alone tells which table an entry belongs to.
     */
    public static final int SETTING__MOBILE_NETWORK = 3;

    //蓝牙切换
    public static final int SETTING_BLUETOOTH = 1;
    //音频模式
    public static final int SETTING_AUDIO = 4;
    //屏幕旋转
    public static final int SETTING_SCREEN_ORIENTATION = 5;


    /**
     * 快捷设置
     */
    public static final int[] SETTINGS = new int[]{SETTING_BLUETOOTH, SETTING_WIFI, SETTING__MOBILE_NETWORK, SETTING_AUDIO, SETTING_SCREEN_ORIENTATION};
    /**
     * SETTINGS, SETTINGS_NAME and SETTINGS_RES are parallel: position i in each describes the same
     * switch. They must keep the same length and order, since index() results are used across all
     * three.
     */
    public static final String[] SETTINGS_NAME = new String[]{"bluetooth", "wifi", "mobile_network", "audio", "screen_orientation"};
    public static final int[] SETTINGS_RES = new int[]{R.drawable.theme_default_setting_bluetooth, R.drawable.theme_default_setting_wifi,
                R.drawable.theme_default_setting_mobile_network, R.drawable.theme_default_setting_audio, R.drawable.theme_default_setting_screen_orientation};

    /**
     * The three FUNCTION_ arrays are parallel in the same way, and funIndex positions are used
     * across them.
     */
    public static final int[] FUNCTION_SETTINGS = new int[]{SETTING_CALL, SETTING_MESSAGE, SETTING_CAMERE, SETTING_TORCH, SETTING_CALENDAR, SETTING_CLOCK, SETTING_CALCULATOR};
    public static final String[] FUNCTION_SETTINGS_NAME = new String[]{"call", "message", "camera", "torch", "calendar", "clock", "calculator"};
    public static final int[] FUNCTION_SETTINGS_RES = new int[]{R.drawable.theme_default_func_call, R.drawable.theme_default_func_message, R.drawable.theme_default_func_camera,
            R.drawable.theme_default_func_torch, R.drawable.theme_default_func_calendar, R.drawable.theme_default_func_clock, R.drawable.theme_default_func_calculator};

    /**
     * Preference keys under which saveSettings and getSettings store entry lists.
     * getUserSelectedSettings reads the switcher and function lists.
     */
    public static final String PREFKEY_SETTING_SWITCHER = "PREFKEY_SETTING_SWITCHER";
    public static final String PREFKEY_SETTING_APP = "PREFKEY_SETTING_APP";
    public static final String PREFKEY_SETTING_FUNCTION = "PREFKEY_SETTING_FUNCTION";
    /**
     * One instance per switch code. getAllSettings returns these same objects, so changing a field
     * on a returned entry changes it for later callers.
     */
    private static final SettingsInfo[] ALL_SETTINGSINFO;

    static {
        ALL_SETTINGSINFO = new SettingsInfo[SETTINGS.length];
        for (int i = 0; i < SETTINGS.length; i++) {
            SettingsInfo settingsInfo = new SettingsInfo();
            settingsInfo.setting_type = SETTINGS[i];
            settingsInfo.type = TYPE_SETTING;
            ALL_SETTINGSINFO[i] = settingsInfo;
        }
    }

    public static final Map<Integer, Integer> SETTINGS_RES_MAPPING;

    static {
        SETTINGS_RES_MAPPING = new HashMap<>();
        for (int i = 0; i < SETTINGS.length; i++) {
            SettingsInfo settingsInfo = ALL_SETTINGSINFO[i];
            if (settingsInfo.setting_type == SETTING__MOBILE_NETWORK) {
                if (Build.VERSION.SDK_INT < 21) {
                    // SETTINGS_RES[2] is the mobile-network drawable, because mobile network sits
                    // at position 2 of SETTINGS. On API 21 and above a separate drawable is used
                    // instead.
                    SETTINGS_RES_MAPPING.put(settingsInfo.setting_type, SETTINGS_RES[2]);
                } else {
                    SETTINGS_RES_MAPPING.put(settingsInfo.setting_type, R.drawable.theme_default_setting_mobile_network_lollipop);
                }
            } else {
                SETTINGS_RES_MAPPING.put(settingsInfo.setting_type, SETTINGS_RES[i]);
            }
        }
    }

    private static final SettingsInfo[] FUN_SETTINGSINFO;

    static {
        FUN_SETTINGSINFO = new SettingsInfo[FUNCTION_SETTINGS.length];
        for (int i = 0; i < FUNCTION_SETTINGS.length; i++) {
            SettingsInfo settingsInfo = new SettingsInfo();
            settingsInfo.setting_type = FUNCTION_SETTINGS[i];
            // Function entries are also tagged TYPE_SETTING. Telling them apart from switches
            // relies on the code range or on the caller's switcher flag, not on type.
            settingsInfo.type = TYPE_SETTING;
            FUN_SETTINGSINFO[i] = settingsInfo;
        }
    }

    public static final Map<Integer, Integer> FUN_SETTINGS_RES_MAPPING;

    static {
        FUN_SETTINGS_RES_MAPPING = new HashMap<>();
        for (int i = 0; i < FUNCTION_SETTINGS.length; i++) {
            SettingsInfo fun = FUN_SETTINGSINFO[i];
            FUN_SETTINGS_RES_MAPPING.put(fun.setting_type, FUNCTION_SETTINGS_RES[i]);
        }
    }


    /**
     * 条目类型：TYPE_SETTING 或 TYPE_APP
     */
    public int type;
    public int setting_type;
    public String app_package;
    public int index;
    /**
     * 是否为用户自行添加
     */
    public boolean isUserAdd;


    public SettingsInfo() {
    }

    public SettingsInfo(JSONObject jsonObject) {
        // Missing keys fall back to the opt defaults: 0 for the numbers, an empty string for the
        // package, and false for isUserAdd.
        type = jsonObject.optInt("type");
        setting_type = jsonObject.optInt("setting_type");
        app_package = jsonObject.optString("app_package");
        index = jsonObject.optInt("index");
        isUserAdd = jsonObject.optBoolean("isUserAdd");
    }

    /**
     * Returns the position of a function code in FUNCTION_SETTINGS, or -1 if it is absent. For
     * example, SETTING_TORCH (13) gives 3.
     */
    private static int funIndex(int res) {
        for (int i = 0; i < FUNCTION_SETTINGS.length; i++) {
            if (res == FUNCTION_SETTINGS[i])
                return i;
        }
        return -1;
    }

    public static List<SettingsInfo> getAllSettings(boolean switcher) {
        // A new list is built on each call, but it holds the shared static instances.
        List<SettingsInfo> settings = new ArrayList<>();
        if (switcher) {
            for (int i = 0; i < ALL_SETTINGSINFO.length; i++) {
                settings.add(ALL_SETTINGSINFO[i]);
            }
        } else {
            for (int i = 0; i < FUN_SETTINGSINFO.length; i++) {
                settings.add(FUN_SETTINGSINFO[i]);
            }
        }
        return settings;
    }

    /***
     * 判断是否成功设置开关或快捷启动
     */
    public static boolean getSettingFlag(Context context, String key) {
        return AppPrefs.getBooleanPrefOr(key, false);
    }

    public static int getSettingRes(SettingsInfo settingsInfo, boolean switcher) {
        // st must be a key of the chosen map. Otherwise get returns null and unboxing it to int
        // throws NullPointerException.
        int st = settingsInfo.setting_type;
        if (switcher)
            return SETTINGS_RES_MAPPING.get(st);
        else
            return FUN_SETTINGS_RES_MAPPING.get(st);
    }

    /**
     * 用于获取保存在内部存储中的SettingsInfo信息列表
     *
     * @return 快速开关和应用的信息所组成的List对象
     */
    public static List<SettingsInfo> getSettings(Context context, String key) {
        List<SettingsInfo> settingsInfos = new ArrayList<>();

        try {
            // Each array element is read as a string and parsed into its own JSONObject, which
            // matches how saveSettings writes entries. Any exception stops parsing and is
            // swallowed. Entries parsed before the failure are returned, so a missing or malformed
            // preference yields a shorter or empty list.
            JSONArray jsonArray = new JSONArray(AppPrefs.getStringPref(key));
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                settingsInfos.add(new SettingsInfo(jsonObject));
            }
        } catch (Exception e) {

        }

        return settingsInfos;
    }

    /***
     * 返回用户已经选中的快速开关
     */
    public static ArrayList<String> getUserSelectedSettings(Context context) {
        List<SettingsInfo> all_settings = getSettings(context, PREFKEY_SETTING_SWITCHER);
        ArrayList<String> settings = new ArrayList<>();
        for (SettingsInfo s : all_settings) {
            // Every stored code must be in SETTINGS. If index returns -1, the array access below
            // throws ArrayIndexOutOfBoundsException.
            int index = index(s.setting_type);
            settings.add(SETTINGS_NAME[index]);
        }

        List<SettingsInfo> user_function = getSettings(context, PREFKEY_SETTING_FUNCTION);
        for (SettingsInfo ss : user_function) {
            int index = funIndex(ss.setting_type);
            // Function names are appended after all switch names, so the result lists switches
            // first, then functions, each in stored order.
            settings.add(FUNCTION_SETTINGS_NAME[index]);
        }

        return settings;
    }

    /**
     * Returns the position of a switch code in SETTINGS, or -1 if it is absent. For example,
     * SETTING_AUDIO (4) gives 3.
     */
    private static int index(int res) {
        for (int i = 0; i < SETTINGS.length; i++) {
            if (res == SETTINGS[i])
                return i;
        }
        return -1;
    }

    /**
     * Returns false only for a switch code. For example, SETTING_CALL (10) is not in SETTINGS and
     * gives true.
     */
    public static boolean isInvalidInSetting(int setting_type) {
        boolean res = true;

        for (int i = 0; i < SETTINGS.length; i++) {
            if (setting_type == SETTINGS[i])
                return false;
        }

        return res;
    }

    /**
     * 保存用户在设置界面中所选中的SettingsInfo条目
     *
     * @param settingsInfos 用于存储快速开关和应用的信息所组成的List对象
     */
    public static void saveSettings(Context context, List<SettingsInfo> settingsInfos, String key) {
        try {

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < settingsInfos.size(); i++) {
                SettingsInfo info = settingsInfos.get(i);
                // The entry object itself is stored. When the array is serialized, each element is
                // written as a string holding the Gson JSON from toString, which getSettings later
                // parses back.
                jsonArray.put(info);
            }
            AppPrefs.putStringPref(key, jsonArray.toString());

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public static void setSettingFlag(Context context, String key, boolean success) {
        AppPrefs.putBooleanPref(key, success);
    }

    @Override
    public boolean equals(Object o) {
        // Entries match only when their types are equal. TYPE_SETTING entries then compare
        // setting_type, and TYPE_APP entries compare app_package. index and isUserAdd never affect
        // the result.
        boolean res = false;
        if (o instanceof SettingsInfo) {
            SettingsInfo info = (SettingsInfo) o;
            if (info.type == this.type) {
                if ((info.type == TYPE_SETTING && info.setting_type == this.setting_type) || (info.type == TYPE_APP && info.app_package.equals(this.app_package))) {
                    res = true;
                }
            }
        }
        return res;
    }

    @Override
    public String toString() {
        String json = "{}";
        try {
            // Gson serializes every instance field, producing the same keys that the JSONObject
            // constructor reads back.
            json = new Gson().toJson(this).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }
}
