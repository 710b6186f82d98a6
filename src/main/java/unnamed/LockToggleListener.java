/*
 * Switch listener that writes the new checked state as the vibrate setting through LockModeHelper
 * on every change, passing the activity.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.passwd.PasswordMainSettingActivity;

public class LockToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordMainSettingActivity activity;
	
	public LockToggleListener(PasswordMainSettingActivity activity){
		this.activity = activity;
	}

@Override
public void onCheckedChanged(CompoundButton btn, boolean checked) {
	LockModeHelper.setVibrateEnabled(activity, checked);
}
}
