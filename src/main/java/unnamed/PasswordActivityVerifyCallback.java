/*
 * Turns a verify result into PasswordActivity behaviour: a match closes the activity, and a
 * mismatch keeps it open and reports the wrong try to its password view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.rendalia.lockscreen.passwd.PasswordActivity;

/**
 * 
 * 密码验证结果回调。
 * 
 */
public class PasswordActivityVerifyCallback implements OnPasswordSuccessListener {
	
	final PasswordActivity activity;
	
	public PasswordActivityVerifyCallback(PasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onVerified() {
		// Only clear mode sets RESULT_OK. Otherwise finish() leaves the default result.
		if(PasswordActivity.isClearMode(activity)){
			Intent data = new Intent();
			activity.setResult(Activity.RESULT_OK, data);
		}
		activity.finish();
	}
	
	@Override
	public void onWrongPassword() {
		// No finish here, so the user can enter the password again.
		PasswordActivity.getPasswordView(activity).setWrongTime();
	}

}
