/*
 * List adapter for an SMS conversation, where each row shows one message body on one of two sides
 * and, when needed, a time header. The adapter owns the message list or is given one, and clear
 * and add change it and notify observers. getView inflates a row or reuses one with its cached
 * SmsViewHolder. It then picks the side by comparing the address with selfNumber and calls
 * updateTimeHeader, which compares the row's timestamp with the previous message's.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsListAdapter extends BaseAdapter {
	private Context context;
	private List<SmsMessage2> messages;
	private String selfNumber;

	public SmsListAdapter(Context context, List<SmsMessage2> messages,
			String selfNumber) {
		this.context = context;
		this.messages = messages;
		this.selfNumber = selfNumber;
		// A null list is replaced with an empty one, so counting, adding and clearing never see
		// null.
		if (this.messages == null) {
			this.messages = new ArrayList<SmsMessage2>();
		}
	}

	void applyStyle(TextView textView) {
	}

	public void clear() {
		messages.clear();
		this.notifyDataSetChanged();
	}

	public void add(SmsMessage2 message) {
		messages.add(message);
		notifyDataSetChanged();
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	/**
	 * Ids are positions, so an id is not tied to a particular message.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_sms_message, null);
			SmsViewHolder holder = new SmsViewHolder();
			holder.senderContainer = (ViewGroup) convertView
					.findViewById(R.id.rlSender);
			holder.receiverContainer = (ViewGroup) convertView
					.findViewById(R.id.rlReceiver);
			holder.senderText = (TextView) convertView
					.findViewById(R.id.txtSender);
			holder.receiverText = (TextView) convertView
					.findViewById(R.id.txtReciever);
			holder.timeContainer = (ViewGroup) convertView
					.findViewById(R.id.timeContainer);
			holder.timeText = (TextView) convertView.findViewById(R.id.txtTime);
			ScreenUtils.styleTextViews(new TextView[] { holder.senderText,
					holder.receiverText, holder.timeText });
			convertView.setTag(holder);
		}

		// Any failure while binding, such as a null address, is printed and the row is returned as
		// it stands.
		try {
			SmsMessage2 item = messages.get(position);
			SmsViewHolder holder = (SmsViewHolder) convertView.getTag();
			if (isOutgoing(item)) {
				holder.senderContainer.setVisibility(View.GONE);
				holder.receiverContainer.setVisibility(View.VISIBLE);
				holder.receiverText.setText(item.body);
				applyStyle(holder.receiverText);
			} else {
				holder.senderContainer.setVisibility(View.VISIBLE);
				holder.receiverContainer.setVisibility(View.GONE);
				holder.senderText.setText(item.body);
				applyStyle(holder.senderText);
			}
			updateTimeHeader(position, convertView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Formats hours and minutes in 24-hour form, using the default locale and time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTime(Date date) {
		SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
		return fmt.format(date);
	}

	/**
	 * A message goes on the receiver side when its address differs from selfNumber; only messages
	 * whose address equals selfNumber go on the sender side.
	 */
	private boolean isOutgoing(SmsMessage2 message) {
		return !message.address.equals(selfNumber);
	}

	/**
	 * Shows a header on the first row and on any row more than five minutes (300000 ms) after the
	 * previous message. For example, 10:00 then 10:06 shows one on the second row, while 10:04
	 * would not. Otherwise the header is hidden, so a reused row never keeps an old one.
	 */
	private void updateTimeHeader(int index, View view) {
		SmsViewHolder holder = (SmsViewHolder) view.getTag();
		boolean showTime = false;
		SmsMessage2 item = messages.get(index);
		if (index == 0) {
			showTime = true;
		} else {
			SmsMessage2 prevItem = messages.get(index - 1);
			if (item.timestamp - prevItem.timestamp > 1000 * 60 * 5) {
				showTime = true;
			}
		}

		if (showTime) {
			holder.timeContainer.setVisibility(View.VISIBLE);
			holder.timeText.setText(formatTime(new Date(item.timestamp)));
		} else {
			holder.timeContainer.setVisibility(View.GONE);
		}
	}
}
