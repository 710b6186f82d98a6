/*
 * Click handler that launches the password activity with arguments 4 and 10. Type 10 is the one
 * the setup flow pairs with pattern texts.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.passwd.PasswordActivity;
import com.rendalia.lockscreen.passwd.PasswordMainSettingActivity;

public class SetPatternClickListener implements View.OnClickListener {
	final PasswordMainSettingActivity activity;
	
	public SetPatternClickListener(PasswordMainSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 设置图案密码
		PasswordActivity.start(activity, 4, 10);
	}
}
