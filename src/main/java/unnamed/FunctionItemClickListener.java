package unnamed;

import android.view.View;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

/** A function slot opens its drop-down, or the chooser when the slot is empty. */
public class FunctionItemClickListener implements View.OnClickListener {
    final NavigationSettings activity;
    final int index;
    final View view;
    final SettingsInfo info;

    public FunctionItemClickListener(NavigationSettings activity, int index, View view, SettingsInfo info) {
        this.activity = activity;
        this.index = index;
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (!NavigationSettings.showFunctionDropDown(activity, view, index, info)) {
            NavigationSlots.showSelector(activity, view, true, index);
        }
    }
}
