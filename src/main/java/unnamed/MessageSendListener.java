/*
 * Click handler for an SMS card's reply field. It sends the typed text to the original sender
 * through SmsObserver, with a one-shot broadcast PendingIntent for the sent result. On non-HTC
 * brands it also inserts the message as a sent row, then appends it to the card's list and clears
 * the field. Empty text or a null sender does nothing, and any exception is logged instead of
 * thrown.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.rendalia.lockscreen.message.MessageItem;

import java.util.Locale;

class MessageSendListener implements View.OnClickListener
{
	final SmsItemCard panel;
	private final MessageItem message;
	
	MessageSendListener(SmsItemCard panel, MessageItem message)
	{
		this.panel = panel;
		this.message = message;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			String message1 = panel.replyEdit.getText().toString();
			
			// check if the address and message are not null or blank
			if(message.getSender() != null && message1 != null && !message1.equals(""))
			{
				Intent sentIntent = new Intent("com.rendalia.lockscreen.SEND_SMS");
				// Request code 0 with FLAG_ONE_SHOT, so this PendingIntent can be fired only once.
				PendingIntent pSentIntent = 
					PendingIntent.getBroadcast(panel.owner.context, 0, sentIntent, 
						PendingIntent.FLAG_ONE_SHOT);
				SmsObserver.sendSms(panel.owner.context, message.getSender(), 
					message1, pSentIntent, null);

				long ts = System.currentTimeMillis();
				// The sent message is not stored on HTC devices.
				if (!Build.BRAND.toLowerCase(Locale.US).startsWith("htc")) {
					// Type 2 marks a sent message.
					SmsObserver.insertSms(panel.owner.context, message.getSender(), 
						message1, ts, 2, 1);
				}

				// The list entry is built locally with an empty first field and the same timestamp
				// as the stored row.
				SmsMessage2 msg = new SmsMessage2("", 
					message.getSender(), message1, ts);
				panel.listAdapter.add(msg);
				
				panel.replyEdit.setText("");
			}
		}
		catch(Exception e)
		{
			SmsPopupView.log.error("mBtnSend", e);
		}
	}
}
