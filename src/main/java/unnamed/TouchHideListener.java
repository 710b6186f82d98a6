/*
 * Hides the popup's keyboard on every touch-down on the root layout, and returns false so the
 * touch still reaches other handlers.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener
{
	final SmsPopupView owner;
	TouchHideListener(SmsPopupView owner) { this.owner = owner; }
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.owner.hideKeyboard();
		}
		return false;
	}
}
