/*
 * Renders and handles list rows for message items of type 6 in a MessageAdapter, as one of several
 * MessageTypeHandler implementations. acceptIntent turns an incoming Intent into a MessageItem
 * and, for type 6, inserts it at the top of the adapter's list. createView and updateView then
 * fill a cached AdMessageViewHolder from the item at a given position. Clicking a row treats the
 * item's sender string as a URI and opens it with ACTION_VIEW.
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

public class AdMessageHandler extends MessageTypeHandler {
	/**
	 * Context used to inflate rows; createView uses it rather than the parent view's context.
	 */
	final Context context;

	public AdMessageHandler(Context context) {
		this.context = context;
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
		// A null result means there is no reusable row, so one is inflated below. Any view
		// returned here must carry an AdMessageViewHolder tag, since that tag is cast without a
		// check.
		convertView = MessageAdapter.reuseView(context, convertView,
				AdMessageViewHolder.class);

		if (convertView == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.list_item_message_ad, null);
			AdMessageViewHolder holder = new AdMessageViewHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.icon_msg);
			holder.title = (TextView) view.findViewById(R.id.txt_title);
			holder.time = (TextView) view.findViewById(R.id.txt_time);
			holder.content = (TextView) view.findViewById(R.id.txt_content);
			holder.count = (TextView) view.findViewById(R.id.txt_count);
			// Styling happens only when a row is inflated, so reused rows keep it.
			ScreenUtils.styleTextViews(new TextView[] { holder.title,
					holder.time, holder.content, holder.count });
			view.setTag(holder);
			convertView = view;
		}

		MessageItem item = (MessageItem) adapter.getItem(position);
		AdMessageViewHolder holder = (AdMessageViewHolder) convertView.getTag();
		holder.title.setText(StringUtils.toDisplayString(item.getTitle()));
		holder.time.setText(ScreenUtils
				.formatTime(item.getTime()));
		holder.content.setText(StringUtils.toDisplayString(item.getContent()));
		holder.count.setText(StringUtils.formatCount(item.getCount()));
		MessageAdapter.setGuideIcons(convertView,
				R.drawable.icon_message_view, 0);
		return convertView;
	}

	@Override
	public void refresh(MessageAdapter adapter) {

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void updateView(MessageAdapter adapter, int position,
			View convertView, ViewGroup parent, boolean selected) {
		// Selected rows are left as they are. Unselected rows are rebound, and here the type icon
		// is also set, which createView never does.
		if (!selected) {
			MessageItem item = (MessageItem) adapter.getItem(position);
			AdMessageViewHolder holder = (AdMessageViewHolder) convertView
					.getTag();
			holder.icon.setImageResource(R.drawable.icon_message_type_ad);
			holder.title.setText(StringUtils.toDisplayString(item.getTitle()));
			holder.time.setText(ScreenUtils
					.formatTime(item.getTime()));
			holder.content.setText(StringUtils.toDisplayString(item.getContent()));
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
		// Only type 6 is claimed. Any other type, or an intent that yields no item, leaves the
		// list unchanged and returns false. Insertion at index 0 keeps the newest item first.
		if (item != null && item.getType() == 6) {
			ret = true;
			adapter.getItems().add(0, item);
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
		// Any exception while parsing or starting the activity, such as no app handling the URI,
		// is printed and the click does nothing. FLAG_ACTIVITY_NEW_TASK lets the start work from a
		// context that is not an activity.
		try {
			Uri uri = Uri.parse(item.getSender());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
