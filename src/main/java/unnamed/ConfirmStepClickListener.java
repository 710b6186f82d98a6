/*
 * Confirm-button handler for the second entry of the setup flow. It rechecks that the current
 * entry is complete for the password type, passes the listener's currentInput to the password
 * view's dispatchPassword, and moves the shared step to 2.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.passwd.PasswordActivity;

class ConfirmStepClickListener implements View.OnClickListener {

	final PasswordSetupListener passwordSetupListener;
	
	ConfirmStepClickListener(PasswordSetupListener callback){
		this.passwordSetupListener = callback;
	}
	
	@Override
	public void onClick(View v) {
		//验证第二次输入的密码
		if (LockModeHelper.isPasswordComplete(PasswordActivity.getPasswordType(passwordSetupListener.activity), PasswordActivity.getPasswordView(passwordSetupListener.activity).getPassword())) {
			PasswordActivity.getPasswordView(passwordSetupListener.activity).dispatchPassword(passwordSetupListener.currentInput);
			passwordSetupListener.step = 2;
		} else {
			// An incomplete entry only disables the button. Step stays 1, so the next completed
			// input is compared with the first entry again.
			PasswordActivity.getConfirmButton(passwordSetupListener.activity).setEnabled(false);
		}
		
	}
	

}
