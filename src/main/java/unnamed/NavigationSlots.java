package unnamed;

import android.view.View;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.navigation.setting.SettingsSelectorView;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The slot edits of NavigationSettings, shared by its listeners. The quick switches are the five
 * setting slots (settingMap/settingList), the launch functions the four function slots
 * (functionMap/functionList).
 */
public class NavigationSlots {

    /** The slot entries in slot order. */
    public static List<SettingsInfo> inOrder(Map<Integer, SettingsInfo> map) {
        List<SettingsInfo> list = new ArrayList<SettingsInfo>(map.values());
        Collections.sort(list, new Comparator<SettingsInfo>() {
            @Override
            public int compare(SettingsInfo a, SettingsInfo b) {
                return a.index - b.index;
            }
        });
        return list;
    }

    /** Swaps the entries of two slots; a missing target leaves both as they are. */
    public static void swap(NavigationSettings activity, boolean function, int index, int target) {
        Map<Integer, SettingsInfo> map = function ? activity.functionMap : activity.settingMap;
        SettingsInfo a = map.get(index);
        SettingsInfo b = map.get(target);
        if (a == null || b == null) {
            return;
        }
        a.index = target;
        b.index = index;
        map.put(target, a);
        map.put(index, b);
        changed(activity, function);
    }

    /** Puts a copy of chosen into the slot in place of what it held. */
    public static void replace(NavigationSettings activity, boolean function, int index, SettingsInfo chosen) {
        Map<Integer, SettingsInfo> map = function ? activity.functionMap : activity.settingMap;
        List<SettingsInfo> list = function ? activity.functionList : activity.settingList;
        SettingsInfo old = map.get(index);
        if (old != null) {
            list.remove(old);
        }
        SettingsInfo info = new SettingsInfo();
        info.type = chosen.type;
        info.setting_type = chosen.setting_type;
        info.isUserAdd = true;
        info.index = index;
        list.add(info);
        map.put(index, info);
        changed(activity, function);
    }

    /** Opens the chooser of the entries that no slot holds yet, under anchor, for the slot. */
    public static void showSelector(NavigationSettings activity, View anchor, boolean function, int index) {
        SettingPopupManager popup = NavigationSettings.getPopupManager(activity);
        popup.dismiss();
        SettingsSelectorView selector = new SettingsSelectorView(activity);
        selector.setSettings(function ? activity.functionList : activity.settingList, !function);
        selector.setOnSettingSettedListener(new SlotSelectListener(activity, selector, function, index));
        popup.setContentView(selector);
        if (anchor != null) {
            popup.showAsDropDown(anchor, 0, 0);
        }
    }

    private static void changed(NavigationSettings activity, boolean function) {
        NavigationSettings.getPopupManager(activity).dismiss();
        if (function) {
            NavigationSettings.refreshFunctionViewsStatic(activity);
            activity.saveFunctionsAsync();
        } else {
            NavigationSettings.refreshSettingViewsStatic(activity);
            activity.saveSettingsAsync();
        }
    }
}
