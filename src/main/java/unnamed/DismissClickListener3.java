package unnamed;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener
{
	final SmsPopupView owner;

	DismissClickListener3(SmsPopupView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// Closes the popup without opening anything afterwards.
		this.owner.dismissWithoutCallback();
	}
}
