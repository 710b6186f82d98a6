/*
 * Lets the user choose what fills two rows of slots: five setting slots in settingMap and four
 * function slots in functionMap, each keyed by slot index. SettingsLoadTask, SettingsSaveTask and
 * FunctionsSaveTask each run on a fresh thread. The load*Slots methods fill empty slots with
 * defaults, and the refresh*Views methods redraw a row from its map. The show methods open a
 * drop-down through the single SettingPopupManager, but only when no popup is already showing.
 * Public static wrappers let code outside the class reach these private members.
 */
package com.rendalia.lockscreen.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.navigation.setting.SettingDropDownView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.FunctionDropDownListener;
import unnamed.FunctionItemClickListener;
import unnamed.FunctionsSaveTask;
import unnamed.LayoutUtils;
import unnamed.SettingDropDownListener;
import unnamed.SettingItemClickListener;
import unnamed.SettingPopupManager;
import unnamed.SettingsLoadTask;
import unnamed.SettingsSaveTask;

public class NavigationSettings extends HeaderActivity {
    static Logger LOGGER = LoggerFactory.getLogger(NavigationSettings.class);

    Map<String, Bitmap> iconCache = new HashMap<String, Bitmap>();

    // Maps a setting type to its icon drawable.
    private int getIconResource(int type) {
        // Types without a case, including 1, 6 to 9 and anything above 16, keep the
        // ic_music_player default. Type 3 picks one of two values depending on whether the SDK
        // level is below 21.
        int resource = R.drawable.ic_music_player;
        switch (type) {
            case 2:
                resource = 2130837729;
                break;
            case 3:
                resource = Build.VERSION.SDK_INT < 21 ? 2130837709 : 2130837716;
                break;
            case 4:
                resource = 2130837698;
                break;
            case 5:
                resource = 2130837711;
                break;
            case 10:
                resource = 2130837703;
                break;
            case 11:
                resource = 2130837707;
                break;
            case 12:
                resource = 2130837704;
                break;
            case 13:
                resource = 2130837721;
                break;
            case 14:
                resource = 2130837702;
                break;
            case 15:
                resource = 2130837706;
                break;
            case 16:
                resource = 2130837701;
                break;
        }
        return resource;
    }

    /**
     * Slot index to entry; load*Slots puts each default it creates into both this map and the
     * matching list.
     */
    public Map<Integer, SettingsInfo> settingMap = new HashMap<Integer, SettingsInfo>();
    public Map<Integer, SettingsInfo> functionMap = new HashMap<Integer, SettingsInfo>();
    public List<SettingsInfo> settingList;
    public List<SettingsInfo> functionList;
    private SettingPopupManager popupManager;

    /**
     * If a popup is already showing, nothing happens and true is returned. Otherwise an occupied
     * slot gets a drop-down anchored directly under parent, and false is returned only for an
     * empty slot. The two flags passed to the listener setup are false for the first slot, index
     * 0, and for the last slot, index 4.
     */
    private boolean showSettingDropDownView(View parent, int index, SettingsInfo settingsInfo) {
        boolean show = true;
        if (!popupManager.isShowing()) {
            if (settingMap.containsKey(index)) {
                SettingDropDownView dropView = new SettingDropDownView(this);
                dropView.setOnSettingDropDownClickListener(new SettingDropDownListener(this,
                        settingsInfo, index), (index != 0), (index != 4));
                popupManager.setContentView(dropView);
                popupManager.showAsDropDown(parent, 0, 0);
            } else {
                show = false;
            }
        }
        return show;
    }

    /**
     * Same as showSettingDropDownView but for the four function slots, so the last-slot flag is
     * false at index 3 instead of 4.
     */
    private boolean showFunctionDropDownView(View parent, int index, SettingsInfo functionInfo) {
        boolean show = true;
        if (!popupManager.isShowing()) {
            if (functionMap.containsKey(index)) {
                SettingDropDownView dropView = new SettingDropDownView(this);
                dropView.setOnSettingDropDownClickListener(new FunctionDropDownListener(this,
                        functionInfo, index), (index != 0), (index != 3));
                popupManager.setContentView(dropView);
                popupManager.showAsDropDown(parent, 0, 0);
            } else {
                show = false;
            }
        }
        return show;
    }

    /**
     * Loading runs off the UI thread, and nothing here waits for it to finish.
     */
    private void loadSettingsAsync() {
        SettingsLoadTask loader = new SettingsLoadTask(this);
        Thread thread = new Thread(loader);
        thread.start();
    }

    /**
     * Runs only while the settings flag is not stored. Each of the five slots that is empty, or
     * holds a type that isInvalidInSetting rejects, gets the first entry of SettingsInfo.SETTINGS
     * not already in settingList, compared with equals. For example, with SETTINGS {a, b, c} and a
     * already listed, the slot gets b. If every entry is already listed, the slot is left
     * unchanged.
     */
    private void loadSettingSlots() {
        boolean settinged = SettingsInfo
                .getSettingFlag(this, "PKEY_SETTINGS_SETTING_FLAG");
        if (!settinged) {
            int[] settings = SettingsInfo.SETTINGS;
            for (int i = 0; i < 5; i++) {
                SettingsInfo settingInfo = settingMap.get(i);
                boolean invalid = false;
                if (settingInfo == null || settingInfo != null
                        && SettingsInfo.isInvalidInSetting(settingInfo.setting_type)) {
                    invalid = true;
                }
                if (invalid) {
                    for (int j = 0; j < settings.length; j++) {
                        SettingsInfo newSetting = new SettingsInfo();
                        newSetting.type = SettingsInfo.TYPE_SETTING;
                        newSetting.setting_type = settings[j];
                        newSetting.isUserAdd = true;
                        newSetting.index = i;
                        if (settingList.contains(newSetting)) {
                            continue;
                        } else {
                            settingList.add(newSetting);
                            settingMap.put(i, newSetting);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same filling rule for the four function slots using FUNCTION_SETTINGS, but only empty slots
     * are refilled; a slot holding an invalid type is kept.
     */
    private void loadFunctionSlots() {
        boolean added = SettingsInfo
                .getSettingFlag(this, "PKEY_FUCTION_SETTING_FLAG");
        if (!added) {
            int[] functions = SettingsInfo.FUNCTION_SETTINGS;
            for (int i = 0; i < 4; i++) {
                SettingsInfo tmpFunctionInfo = functionMap.get(i);
                if (tmpFunctionInfo == null) {

                    for (int j = 0; j < functions.length; j++) {
                        SettingsInfo newFunction = new SettingsInfo();
                        // Function defaults are also given TYPE_SETTING.
                        newFunction.type = SettingsInfo.TYPE_SETTING;
                        newFunction.setting_type = functions[j];
                        newFunction.isUserAdd = true;
                        newFunction.index = i;
                        if (functionList.contains(newFunction)) {
                            continue;
                        } else {
                            functionList.add(newFunction);
                            functionMap.put(i, newFunction);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds functionLayout, not settingLayout, from settingMap for slots 0 to 4.
     */
    private void refreshSettingViews() {
        functionLayout.removeAllViews();
        for (int i = 0; i < 5; i++) {
            SettingsInfo setting = null;
            View view = null;
            try {
                setting = settingMap.get(i);

                view = LayoutInflater.from(this).inflate(R.layout.setting_item_layout, null);
                ImageView settingIcon = (ImageView) view.findViewById(R.id.setting_item_icon);
                // An empty slot leaves setting null, so reading its type throws and the catch
                // below adds a view with the default icon instead.
                settingIcon.setImageResource(getIconResource(setting.setting_type));
                // Zero width with weight 1 makes every slot in the row share the width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                functionLayout.setOrientation(LinearLayout.HORIZONTAL);
                functionLayout.addView(view, params);
            } catch (Exception e) {
                view = LayoutInflater.from(this).inflate(R.layout.setting_item_layout, null);
                ImageView settingIcon = (ImageView) view.findViewById(R.id.setting_item_icon);
                settingIcon.setImageResource(R.drawable.ic_setting_default);
                LayoutUtils.addItemView(functionLayout, view, 0, 1);
            }
            // The listener receives the slot's SettingsInfo, which is null for an empty slot.
            view.setOnClickListener(new SettingItemClickListener(this, i, view, setting));
        }
    }

    /**
     * Mirror of refreshSettingViews: redraws settingLayout from functionMap for slots 0 to 3, and
     * uses addItemViewWithOption for the fallback view.
     */
    private void refreshFunctionViews() {
        settingLayout.removeAllViews();
        for (int i = 0; i < 4; i++) {
            SettingsInfo functionInfo = null;
            View view = null;
            try {
                functionInfo = functionMap.get(i);
                view = LayoutInflater.from(this).inflate(R.layout.setting_item_layout, null);
                ImageView functionIcon = (ImageView) view.findViewById(R.id.setting_item_icon);
                int type = functionInfo.setting_type;
                int iconResource = getIconResource(type);
                functionIcon.setImageResource(iconResource);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                settingLayout.setOrientation(LinearLayout.HORIZONTAL);
                settingLayout.addView(view, params);
            } catch (Exception e) {
                view = LayoutInflater.from(this).inflate(R.layout.setting_item_layout, null);
                ImageView settingIcon = (ImageView) view.findViewById(R.id.setting_item_icon);
                settingIcon.setImageResource(R.drawable.ic_setting_default);
                LayoutUtils.addItemViewWithOption(settingLayout, view, 0, 1, true);
            }
            view.setOnClickListener(new FunctionItemClickListener(this, i, view, functionInfo));
        }
    }

    private LinearLayout functionLayout, settingLayout;

    /**
     * Each call starts a new thread, so two quick saves can run at the same time with no ordering
     * between them.
     */
    public void saveFunctionsAsync() {
        FunctionsSaveTask saver = new FunctionsSaveTask(this);
        Thread thread = new Thread(saver);
        thread.start();
    }

    public void saveSettingsAsync() {
        SettingsSaveTask saver = new SettingsSaveTask(this);
        Thread thread = new Thread(saver);
        thread.start();
    }

    /**
     * These static wrappers only forward to the private field or method of the given instance.
     */
    public static SettingPopupManager getPopupManager(NavigationSettings settings) {
        return settings.popupManager;
    }

    public static boolean showSettingDropDown(NavigationSettings settings, View parent, int index,
            SettingsInfo settingsInfo) {
        return settings.showSettingDropDownView(parent, index, settingsInfo);
    }

    public static boolean showFunctionDropDown(NavigationSettings settings, View parent, int index,
            SettingsInfo functionInfo) {
        return settings.showFunctionDropDownView(parent, index, functionInfo);
    }

    public static void reloadSettingSlots(NavigationSettings settings) {
        settings.loadSettingSlots();
    }

    public static void reloadFunctionSlots(NavigationSettings settings) {
        settings.loadFunctionSlots();
    }

    public static void refreshSettingViewsStatic(NavigationSettings settings) {
        settings.refreshSettingViews();
    }

    public static void refreshFunctionViewsStatic(NavigationSettings settings) {
        settings.refreshFunctionViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_settings);
        initHeader();
        // Both row layouts are looked up before the load thread starts, while the popup manager is
        // created only after it has started.
        this.functionLayout = (LinearLayout) this.findViewById(R.id.function_layout);
        this.settingLayout = (LinearLayout) this.findViewById(R.id.setting_layout);
        this.loadSettingsAsync();
        setupHeaderBar(this.findViewById(R.id.title_bar), true, false);
        setHeaderTitle(this.getResources().getString(R.string.setting_item));
        this.popupManager = new SettingPopupManager(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open popup so it does not outlive the activity.
        if (popupManager != null) {
            popupManager.dismiss();
        }
    }
}
