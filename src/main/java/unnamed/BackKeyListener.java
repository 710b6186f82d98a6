/*
 * Hides the popup's keyboard when Back is pressed. SmsPopupView installs it as the root's pre-IME
 * key listener, and returning false lets the key event carry on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener
{
	final SmsPopupView owner;
	BackKeyListener(SmsPopupView owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.owner.hideKeyboard();
        }
        return false;
	}
}
