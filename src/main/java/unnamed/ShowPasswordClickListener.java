/*
 * Click handler that sends a click_email_show_password analytics event under settings_account,
 * then calls PasswordEditTextEnhanced.togglePassword on the wrapped field.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.PasswordEditTextEnhanced;

public class ShowPasswordClickListener implements View.OnClickListener {

	final PasswordEditTextEnhanced editText;

	public ShowPasswordClickListener(final PasswordEditTextEnhanced editText) {
		super();
		this.editText = editText;
	}

	@Override
	public void onClick(final View v) {
		Analytics.sendEvent("settings_account",
				"click_email_show_password", null, null);
		PasswordEditTextEnhanced.togglePassword(editText);
	}

}
