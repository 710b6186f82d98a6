/*
 * Saves the switch state under cleaner.clean_ram_open and mirrors it into the shared UserStatInfo
 * as "1" when checked or "0" when unchecked. The two stores are written on every change.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.model.UserStatInfo;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

/**
 * 记忆清理开关
 */
public class RamCleanToggleListener implements CompoundButton.OnCheckedChangeListener {

    public RamCleanToggleListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.putBooleanPref("cleaner.clean_ram_open", isChecked);
        UserStatInfo.shared().setIs_clean(isChecked ? "1" : "0");
    }

    final AppHomeActivity activity;
}
