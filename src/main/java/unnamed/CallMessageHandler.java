/*
 * Handles list rows for message items of type 1, which are shown with a missed-call label, and
 * merges repeats from the same sender into one row. acceptIntent converts the Intent to a
 * MessageItem and uses findMatch to look for an existing entry. A match is updated in place;
 * otherwise the new item goes to the top of the adapter's list. createView and updateView fill a
 * CallMessageViewHolder, and a click places a call to the sender's number.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;

import java.util.List;

public class CallMessageHandler extends MessageTypeHandler {
	final Context context;

	public CallMessageHandler(Context context) {
		this.context = context;
	}

	/**
	 * Linear search that returns the first entry with the same type and an equal sender, or null.
	 * A new item with a null sender never matches, so it always becomes its own row.
	 */
	static MessageItem findMatch(List<MessageItem> messages, MessageItem item) {
		MessageItem ret = null;
		for (MessageItem m : messages) {
			if (item.getType() == m.getType()
					&& item.getSender() != null
					&& item.getSender().equals(m.getSender())) {
				ret = m;
				break;
			}
		}
		return ret;
	}

	@Override
	public long getType(MessageItem item) {
		return item.getType();
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View createView(MessageAdapter adapter, int position,
			View convertView, ViewGroup parent) {
		Context context = this.context;
		convertView = MessageAdapter.reuseView(context, convertView,
				CallMessageViewHolder.class);

		if (convertView == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.list_item_message_call, null);
			CallMessageViewHolder holder = new CallMessageViewHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.icon_msg);
			holder.title = (TextView) view.findViewById(R.id.txt_title);
			holder.time = (TextView) view.findViewById(R.id.txt_time);
			holder.content = (TextView) view.findViewById(R.id.txt_content);
			holder.count = (TextView) view.findViewById(R.id.txt_count);
			ScreenUtils.styleTextViews(new TextView[] { holder.title,
					holder.time, holder.content, holder.count });
			view.setTag(holder);
			convertView = view;
		}

		MessageItem item = (MessageItem) adapter.getItem(position);
		CallMessageViewHolder holder = (CallMessageViewHolder) convertView
				.getTag();
		// Icon and content are fixed for this type: the content shows the missed-call string
		// resource, not the item's content.
		holder.icon.setImageResource(R.drawable.icon_message_type_call);
		holder.title.setText(item.getTitle());
		holder.time.setText(ScreenUtils.formatTime(item.getTime()));
		holder.content.setText(R.string.lbl_missed_call);
		holder.count.setText(StringUtils.formatCount(item.getCount()));
		MessageAdapter.setGuideIcons(convertView, R.drawable.icon_message_call,
				0);
		return convertView;
	}

	@Override
	public void refresh(MessageAdapter adapter) {

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void updateView(MessageAdapter adapter, int position,
			View convertView, ViewGroup parent, boolean selected) {
		// Rebinding an unselected row skips the content text, because for this type it never
		// changes.
		if (!selected) {
			MessageItem item = (MessageItem) adapter.getItem(position);
			CallMessageViewHolder holder = (CallMessageViewHolder) convertView
					.getTag();
			holder.icon.setImageResource(R.drawable.icon_message_type_call);
			holder.title.setText(item.getTitle());
			holder.time.setText(ScreenUtils.formatTime(item.getTime()));
			holder.count.setText(StringUtils.formatCount(item.getCount()));
		}
	}

	@Override
	public void onItemSelected(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {

	}

	@Override
	public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
		boolean ret = false;
		MessageItem item = MessageItem.fromIntent(intent);
		if (item != null && item.getType() == 1) {
			ret = true;
			List<MessageItem> messages = adapter.getItems();
			MessageItem old = findMatch(messages, item);
			if (old == null) {
				messages.add(0, item);
			} else {
				// Merge step: content and time take the new values and the count grows by one,
				// e.g. a row at count 2 from the same sender becomes 3. Because the row changes in
				// place instead of being inserted, the adapter is asked to refresh.
				old.setContent(item.getContent());
				old.setCount(old.getCount() + 1);
				old.setTime(item.getTime());
				adapter.refresh();
			}
		}
		return ret;
	}

	@Override
	public boolean isDismissable(MessageItem item) {
		return true;
	}

	@Override
	public void onItemClick(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		// The sender is used as the number in a tel: URI. Unlike the ad click, a failure to start
		// the activity is not caught here.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ item.getSender()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
