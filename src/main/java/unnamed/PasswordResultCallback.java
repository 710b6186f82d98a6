/*
 * Handles the end of clearing, changing or setting the lock password. Each case updates the shared
 * user-stat record, shows the matching success toast and closes the password activity.
 */
package unnamed;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.UserStatInfo;
import com.rendalia.lockscreen.passwd.PasswordActivity;

/**
 * 
 * 密码清除、修改、设置成功后的回调。
 * 
 */
public class PasswordResultCallback implements OnPasswordSettingListener {

	final PasswordActivity activity;
	
	public PasswordResultCallback(PasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClearSuccess() {
		//清空锁屏帮密码时觉醒的状态信息
		UserStatInfo.shared().setIs_security("0");
		
		CommonUtils.showToast(activity, R.string.pattern_lbs_clear_success);
		activity.finish();
	}

	@Override
	public void onChangeSuccess() {
		// The stored encoded password is read back after the change. An empty result leaves the
		// previous security value in the stat record untouched.
		String encodePassword = PatternStorage.loadPasswordString(activity);
		if(StringUtils.isNotEmpty(encodePassword)){
			UserStatInfo.shared().setSecurity(encodePassword);
		}
		
		CommonUtils.showToast(activity, R.string.pattern_lbs_change_success);
		activity.finish();
	}

	@Override
	public void onSetSuccess() {
		// Type 10 records security state "1" and type 11 records "2". Any other type leaves the
		// state unchanged, though the password and toast are still handled.
		if(PasswordActivity.getPasswordType(activity) == 10){
			UserStatInfo.shared().setIs_security("1");
		}else if(PasswordActivity.getPasswordType(activity) == 11){
			UserStatInfo.shared().setIs_security("2");
		}
		
		//记录加密后的密码
		String encodePassword = PatternStorage.loadPasswordString(activity);
		// The stat record gets the encoded form loaded from storage, never the raw input.
		if(StringUtils.isNotEmpty(encodePassword)){
			UserStatInfo.shared().setSecurity(encodePassword);
		}
		
		CommonUtils.showToast(activity, R.string.pattern_lbs_set_success);		
		activity.finish();
	}

}
