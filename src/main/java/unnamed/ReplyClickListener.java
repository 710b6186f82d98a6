/*
 * Click handler for the enter-app text: it hides the keyboard, then fades the popup out and opens
 * an SMS reply after the fade.
 */
package unnamed;

import android.view.View;

class ReplyClickListener implements View.OnClickListener
{
	final SmsPopupView owner;
	ReplyClickListener(SmsPopupView owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
    {
    	this.owner.hideKeyboard();
        this.owner.dismiss(new SendSmsRunnable(this));
    }
}
