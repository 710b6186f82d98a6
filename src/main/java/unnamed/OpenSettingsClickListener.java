/*
 * Click handler that opens the system lock settings using the clicked view's context, then records
 * the system-lock-off click event in analytics.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.passwd.PasswordMainSettingActivity;

public class OpenSettingsClickListener implements View.OnClickListener {
	final PasswordMainSettingActivity activity;
	
	public OpenSettingsClickListener(PasswordMainSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PasswordMainSettingActivity.openSystemLockSettings(v.getContext());

		Analytics.logSystemLockOffClick();
	}

}
