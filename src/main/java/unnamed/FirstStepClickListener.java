/*
 * Continue-button handler for the first entry of password setup. A complete entry is passed on as
 * firstInput, the button turns into a disabled confirm button, and step moves to 1. An incomplete
 * one disables the button and, for type 10 only, shows a hint.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.passwd.PasswordActivity;

//第一步,点击确定按钮-—> 绘制第二步
class FirstStepClickListener implements View.OnClickListener {
	final PasswordSetupListener passwordSetupListener;
	FirstStepClickListener(PasswordSetupListener callback){
		this.passwordSetupListener = callback;
	}
	@Override
	public void onClick(View v) {
		//验证第一次输入的密码
		if (LockModeHelper.isPasswordComplete(PasswordActivity.getPasswordType(passwordSetupListener.activity), PasswordActivity.getPasswordView(passwordSetupListener.activity).getPassword())) {
			// firstInput was copied by PasswordSetupListener when this entry completed. It is
			// handed to the view here.
			PasswordActivity.getPasswordView(passwordSetupListener.activity).dispatchPassword(passwordSetupListener.firstInput);
			// The button stays disabled until PasswordSetupListener sees a matching second entry
			// at step 1 and enables it.
			PasswordActivity.getConfirmButton(passwordSetupListener.activity).setText(R.string.confirm);	
			PasswordActivity.getConfirmButton(passwordSetupListener.activity).setEnabled(false);

			// From now on, onInputComplete compares each new entry against firstInput.
			passwordSetupListener.step = 1;
		} else {
			//判断是否显示提示方法： 图案 需要展示提示方法
			if(PasswordActivity.getPasswordType(passwordSetupListener.activity) == 10){//图案or数字
				PasswordActivity.getPasswordView(passwordSetupListener.activity).setText(R.string.pattern_lbs_at_least_4pattern);//提示方法
				PasswordActivity.getPasswordView(passwordSetupListener.activity).delay(0L);
			}
			// Every incomplete entry, of any type, leaves the button disabled until the next
			// completed input.
			PasswordActivity.getConfirmButton(passwordSetupListener.activity).setEnabled(false);
		}
	}
}
