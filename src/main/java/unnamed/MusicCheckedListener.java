/*
 * Writes each checked-state change straight to the boolean pref "music.show_music", with no
 * confirm step.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.AdvancedSettingActivity;

/** Stores whether the lock screen shows the music controls. */
public class MusicCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedSettingActivity activity;

    public MusicCheckedListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs on every change, including setChecked calls made in code, not only on taps.
        AppPrefs.putBooleanPref("music.show_music", isChecked);
    }
}
