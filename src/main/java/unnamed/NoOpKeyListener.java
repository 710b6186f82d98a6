/*
 * Key listener for the popup root that never consumes a key, because it always returns false.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class NoOpKeyListener implements View.OnKeyListener
{
	final SmsPopupView owner;
	NoOpKeyListener(SmsPopupView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
        return false;
	}
}
