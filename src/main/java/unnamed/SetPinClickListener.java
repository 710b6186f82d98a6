/*
 * Click handler that launches the password activity with arguments 4 and 11. Type 11 is the one
 * the set-success callback records as security state "2".
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.passwd.PasswordActivity;
import com.rendalia.lockscreen.passwd.PasswordMainSettingActivity;

public class SetPinClickListener implements View.OnClickListener {
	final PasswordMainSettingActivity activity;
	
	public SetPinClickListener(PasswordMainSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 设置数字密码
		PasswordActivity.start(activity, 4, 11);
	}

}
