/*
 * Pager adapter with one page per entry of SmsMessageActivity's static messages list, each page a
 * ListView of SmsMessage2 rows. instantiateItem fills a page from two sources, the thread loaded
 * through SmsObserver and the messages carried by the item's SmsMessageItem data, then records the
 * page adapter and the list view in the activity's static pages and listViews lists at the same
 * position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.sms.SmsMessageItem;
import com.rendalia.lockscreen.ui.activity.SmsMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class SmsPagerAdapter extends PagerAdapter {
	final SmsMessageActivity activity;

	public SmsPagerAdapter(SmsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return SmsMessageActivity.messages.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(activity.getBaseContext());
		View view = inflater.inflate(R.layout.fragment_sms, null);
		container.addView(view);
		ListView messagesView = (ListView) view.findViewById(R.id.list_sms);
		MessageItem message = SmsMessageActivity.messages.get(position);
		SmsListAdapter page = new SmsListAdapter(activity.getBaseContext(), new ArrayList<SmsMessage2>(), "");
		try {
			// Session id and id are parsed as ints; a NumberFormatException or other failure is
			// caught and the page still shows the item's own messages. The cutoff passed is now
			// minus 86,400,000 ms, one day.
			List<MessageItem> sms = SmsObserver.loadThreadMessages(SmsMessageActivity.context, Integer.parseInt(message.getSessionId()),
					Integer.parseInt(message.getId()), System.currentTimeMillis() - 24 * 60 * 60 * 1000, 10);
			if (sms != null) {
				for (MessageItem smsM : sms) {
					// Incoming rows put the sender first and leave the second field empty; the
					// sent reply in SendSmsClickListener uses the reverse order.
					SmsMessage2 m2 = new SmsMessage2(smsM.getSender(), "", smsM.getContent(), smsM.getTime());
					page.add(m2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (message.getData() != null && message.getData() instanceof SmsMessageItem) {
			SmsMessageItem sm = (SmsMessageItem) message.getData();
			if (sm.getMessages() != null) {
				for (MessageItem item : sm.getMessages()) {
					SmsMessage2 m2 = new SmsMessage2(item.getSender(), "", item.getContent(), item.getTime());
					page.add(m2);
				}
			}
		}

		messagesView.setAdapter(page);

		// Scrolls to the newest row, which is the last one added.
		if (page.getCount() > 0) {
			messagesView.setSelection(page.getCount() - 1);
		}
		// List.set needs an existing slot, so pages and listViews must already hold at least
		// position + 1 entries, or this throws IndexOutOfBoundsException.
		SmsMessageActivity.pages.set(position, page);
		SmsMessageActivity.listViews.set(position, messagesView);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
