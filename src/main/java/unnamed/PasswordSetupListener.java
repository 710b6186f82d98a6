/*
 * Drives two-entry password setup. At step 0 a completed input is kept as the first entry and the
 * button is wired to FirstStepClickListener. At step 1 the new input is compared with the first by
 * encoded form, and a match wires ConfirmStepClickListener. The step field is shared with those
 * listeners, which advance it to 1 and 2.
 */
package unnamed;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.passwd.PasswordActivity;

/**
 * 密码重绘流程设置。
 * 
 */
public class PasswordSetupListener implements InputCallback {
	
	/**
	 * 0 while taking the first entry, 1 while taking the confirming entry, 2 after the confirm
	 * click. Only the step click listeners change it.
	 */
	int step;
	/**
	 * These are package-private so the step click listeners can pass them to the password view.
	 * Both are copies made for the current password type.
	 */
	Object firstInput, currentInput;
	private Object confirmValue;
	final PasswordActivity activity;
	
	private PasswordSetupListener(PasswordActivity activity){
		this.activity = activity;
	}

	public PasswordSetupListener(PasswordActivity activity, PasswordSetupListener listener){
		this(activity);
	}

	@Override
	public void onInputComplete(Object value) {
		// Every completion is copied, even at step 2, where neither branch below runs.
		currentInput = LockModeHelper.copyPassword(PasswordActivity.getPasswordType(activity), value);

		if (step == 0) {// 第一步
			firstInput = LockModeHelper.copyPassword(PasswordActivity.getPasswordType(activity), value);
			PasswordActivity.getConfirmButton(activity).setEnabled(true);// 确定按钮控制
			PasswordActivity.getConfirmButton(activity).setOnClickListener(new FirstStepClickListener(this));// 第一步-分发

		} else if (step == 1) {// 第二步，
			// Comparing encoded strings rather than the input objects lets equal entries match
			// even when they are different objects.
			String encodeFirstPass  = LockModeHelper.encodePassword(PasswordActivity.getPasswordType(activity), firstInput);//密码1
			String encodeSecondPass = LockModeHelper.encodePassword(PasswordActivity.getPasswordType(activity), value);//密码2
			confirmValue = LockModeHelper.copyPassword(PasswordActivity.getPasswordType(activity), value);//密码确定值
			//当两次输入相同，则进入第三步(保存图案密码)，否提示重来
			if (encodeFirstPass.equals(encodeSecondPass)) {
				PasswordActivity.getConfirmButton(activity).setEnabled(true);
				PasswordActivity.getConfirmButton(activity).setText(R.string.confirm);
				PasswordActivity.getConfirmButton(activity).setOnClickListener(new ConfirmStepClickListener(this));// 第三步 -保存密码

			} else {
				// On a mismatch, step stays 1 and firstInput is kept, so the next entry is checked
				// against the same first entry.
				PasswordActivity.getConfirmButton(activity).setEnabled(false);
				PasswordActivity.getPasswordView(activity).setViewWrong(true);//错误状态
				PasswordActivity.getPasswordView(activity).delay(1000L);//错误状态-延迟
				
				// Type 10 gets the pattern mismatch text; every other type gets the PIN text.
				if(PasswordActivity.getPasswordType(activity) == 10){
					PasswordActivity.getPasswordView(activity).setText(R.string.pattern_lbs_pattern_not_match_draw_new_one, true);//对比结果
				}else{
					PasswordActivity.getPasswordView(activity).setText(R.string.pattern_lbs_pin_not_match_draw_new_one, true);//对比结果
				}
			}
		}
	}
	
	@Override
	public void onInputReset(Object lastInput) {
		if (step == 0) {// 第一步时重置
			PasswordActivity.getConfirmButton(activity).setText(R.string.password_continue);
		} else if (step == 1) {// 第二步时重置
			PasswordActivity.getConfirmButton(activity).setText(R.string.confirm);
		}
		// Any reset disables the button until the next completed input enables it again.
		PasswordActivity.getConfirmButton(activity).setEnabled(false);
	}

}
