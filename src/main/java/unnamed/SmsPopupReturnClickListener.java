/*
 * Click handler for the return text: it fades the popup out without running any follow-up task.
 */
package unnamed;

import android.view.View;

class SmsPopupReturnClickListener implements View.OnClickListener
{
	final SmsPopupView owner;

	SmsPopupReturnClickListener(SmsPopupView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		this.owner.dismissWithoutCallback();
	}
}
