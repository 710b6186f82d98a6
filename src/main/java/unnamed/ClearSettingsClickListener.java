/*
 * Click handler that wipes both the pattern store and the PIN store, shows the clear-success
 * toast, then finishes the settings activity, so no lock password is left afterwards.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.passwd.PasswordMainSettingActivity;

public class ClearSettingsClickListener implements View.OnClickListener {
	final PasswordMainSettingActivity activity;
	
	public ClearSettingsClickListener(PasswordMainSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		PatternStorage.clearPassword(activity);
		PinCodeChecker.clearPassword(activity);
		CommonUtils.showToast(activity, R.string.pattern_lbs_clear_success);
		activity.finish();
	}
}
