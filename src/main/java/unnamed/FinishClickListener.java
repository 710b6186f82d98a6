/*
 * Click handler that only finishes the password activity it was built with, doing nothing else.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.passwd.PasswordActivity;

public class FinishClickListener implements View.OnClickListener {

	final PasswordActivity activity;
	
	public FinishClickListener(PasswordActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
