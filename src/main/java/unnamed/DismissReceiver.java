package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the popup while it is shown, for "lock_screen_action_dismiss_top_view": when the
 * lock screen goes away (a call rings, an app is opened), the popup window goes with it at once.
 */
class DismissReceiver extends BroadcastReceiver
{
	final SmsPopupView owner;
	DismissReceiver(SmsPopupView owner) { this.owner = owner; }

	@Override
	public void onReceive(Context context, Intent intent)
	{
		SmsPopupView.log.info("onReceive:" + (intent != null ? intent.getAction() : null));
		this.owner.clearAll();
	}
}
