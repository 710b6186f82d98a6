/*
 * Opens the system SMS composer addressed to the sender of the popup's current message, then
 * broadcasts a request to close the lock screen's top view. It runs as the dismiss follow-up set
 * by ReplyClickListener, and it reaches the popup through that listener's owner.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.rendalia.lockscreen.message.MessageItem;

class SendSmsRunnable implements Runnable 
{
	final ReplyClickListener owner;
	SendSmsRunnable(ReplyClickListener owner) { this.owner = owner; }
	
	@Override
	public void run()
	{
		try {
			MessageItem value = this.owner.owner.messages.get(this.owner.owner.currentIndex);
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + value.getSender()));
			// Starting an activity from a context that is not an activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.owner.owner.context.startActivity(smsIntent);
			// ask the lock screen to close its top view
			Intent mIntent = new Intent("lock_screen_action_dismiss_top_view");
			mIntent.putExtra("extra_stop", true);
			// Setting the package keeps the broadcast inside this app.
			mIntent.setPackage(this.owner.owner.context.getPackageName());
			this.owner.owner.context.sendBroadcast(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
