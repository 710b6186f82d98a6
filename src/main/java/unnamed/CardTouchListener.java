package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on a card from falling through to the popup behind it, which would put the
 * keyboard away. Sideways flings still reach the popup, which intercepts them first.
 */
class CardTouchListener implements View.OnTouchListener
{
	final SmsItemCard owner;
	CardTouchListener(SmsItemCard owner) { this.owner = owner; }

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
