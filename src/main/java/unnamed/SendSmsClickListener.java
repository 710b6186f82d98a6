/*
 * Click handler that sends the reply typed in SmsMessageActivity's static replyInput to the sender
 * of its static currentMessage. After sending through SmsObserver with a one-shot broadcast
 * PendingIntent, it records the message in the store except on HTC-branded devices, appends it to
 * the current page if one exists, and clears the input. Any exception is printed and shown as a
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.rendalia.lockscreen.ui.activity.SmsMessageActivity;

import java.util.Locale;

public class SendSmsClickListener implements View.OnClickListener {

	private final Activity activity;

	public SendSmsClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			String name = SmsMessageActivity.replyInput.getText().toString();
			if (SmsMessageActivity.currentMessage.getSender() != null && name != null
					&& !name.equals("")) {
				Intent sentIntent = new Intent(
						"com.rendalia.lockscreen.SEND_SMS");
				PendingIntent sendPI = PendingIntent.getBroadcast(SmsMessageActivity.context, 0,
						sentIntent, PendingIntent.FLAG_ONE_SHOT);
				SmsObserver.sendSms(activity, SmsMessageActivity.currentMessage.getSender(), name,
						sendPI, null);
				long time = System.currentTimeMillis();
				// Locale.US keeps the lowercasing independent of the device language, so the brand
				// check does not shift under locales such as Turkish.
				if (!Build.BRAND.toLowerCase(Locale.US).startsWith("htc")) {
					SmsObserver.insertSms(activity, SmsMessageActivity.currentMessage.getSender(),
							name, time, 2, 1);
				}
				if (SmsMessageActivity.getCurrentPage() != null) {
					SmsMessage2 message = new SmsMessage2("",
							SmsMessageActivity.currentMessage.getSender(), name, time);
					SmsMessageActivity.getCurrentPage().add(message);
				}
				SmsMessageActivity.replyInput.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Concatenating with "" turns a null message into the text "null" instead of failing.
			Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
