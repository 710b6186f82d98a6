package unnamed;

import android.view.View;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.navigation.setting.SettingsSelectorView;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

/**
 * Two uses. On a setting slot of NavigationSettings it opens the slot's drop-down, or the chooser
 * when the slot is empty. On an entry of a SettingsSelectorView it marks that entry, alone, as
 * chosen and reports it.
 */
public class SettingItemClickListener implements View.OnClickListener {
    final NavigationSettings activity;
    final SettingsSelectorView selector;
    final int index;
    final View view;
    final SettingsInfo info;

    public SettingItemClickListener(NavigationSettings activity, int index, View view, SettingsInfo info) {
        this.activity = activity;
        this.selector = null;
        this.index = index;
        this.view = view;
        this.info = info;
    }

    public SettingItemClickListener(SettingsSelectorView selector, int position) {
        this.activity = null;
        this.selector = selector;
        this.index = position;
        this.view = null;
        this.info = null;
    }

    @Override
    public void onClick(View v) {
        if (selector != null) {
            boolean[] states = SettingsSelectorView.statesOf(selector);
            for (int i = 0; i < states.length; i++) {
                states[i] = i == index;
            }
            SettingsSelectorView.refreshIcons(selector);
            SettingsSelectorView.dispatchSettled(selector, index);
        } else if (!NavigationSettings.showSettingDropDown(activity, view, index, info)) {
            NavigationSlots.showSelector(activity, view, false, index);
        }
    }
}
