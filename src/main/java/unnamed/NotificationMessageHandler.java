/*
 * Shows type 5 messages, each carrying a NoticeItem, as rows of a MessageAdapter list, and handles
 * their arrival and clicks. acceptIntent turns an incoming intent into a MessageItem. It either
 * puts that item at the top of the adapter's list or copies it over an earlier item from the same
 * sender. createView and updateView then fill a row from the item's title, time, content and
 * count, passing the private-mode preference along with the content. A click fires the
 * notification's content intent and removes every listed item from the same package.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreenlib.entity.NoticeItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessageHandler extends MessageTypeHandler {
    final Context context;

    public NotificationMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns the first type 5 item whose sender matches messageItem's sender ignoring case, so
     * "Mail" and "mail" fold into one row, or null when none matches.
     */
    static MessageItem findSameMessage(List<MessageItem> list, MessageItem messageItem) {
        for (MessageItem m : list) {
            if (5 == m.getType() && messageItem.getSender().equalsIgnoreCase(m.getSender())) {
                return m;
            }
        }
        return null;
    }

    @Override
    public long getType(MessageItem item) {
        return item.getType();
    }

    @Override
    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    public View createView(MessageAdapter adapter, int position, View view, ViewGroup viewGroup) {
        NotificationViewHolder notificationViewHolder;

        // When reuseView returns null, a fresh row is inflated, its views are looked up once and
        // the holder is stored as the row's tag; in both cases the holder is then read back from
        // the tag below.
        View messageView = MessageAdapter.reuseView(context, view, NotificationViewHolder.class);
        if (messageView == null) {
            messageView = LayoutInflater.from(context).inflate(R.layout.list_item_message_notification, null);
            notificationViewHolder = new NotificationViewHolder(this);
            notificationViewHolder.icon = (ImageView) messageView.findViewById(R.id.icon_msg);
            notificationViewHolder.title = (TextView) messageView.findViewById(R.id.txt_title);
            notificationViewHolder.time = (TextView) messageView.findViewById(R.id.txt_time);
            notificationViewHolder.content = (TextView) messageView.findViewById(R.id.txt_content);
            notificationViewHolder.count = (TextView) messageView.findViewById(R.id.txt_count);
            ScreenUtils.styleTextViews(new TextView[]{notificationViewHolder.title, notificationViewHolder.time,
                    notificationViewHolder.content, notificationViewHolder.count});
            messageView.setTag(notificationViewHolder);
        }

        MessageItem msg = (MessageItem) adapter.getItem(position);
        // The row's data must be a NoticeItem; its packageName selects the icon loaded below.
        NoticeItem noticeItem = (NoticeItem) msg.getData();

        notificationViewHolder = (NotificationViewHolder) messageView.getTag();
        BackgroundManager.getInstance().getBackgroundHelper().loadIcon(noticeItem.packageName, notificationViewHolder.icon);
        notificationViewHolder.title.setText(msg.getTitle());
        notificationViewHolder.time.setText(ScreenUtils.formatTime(msg.getTime()));
        // The private-mode preference, false when unset, is handed to setHintText together with
        // the content rather than being applied here.
        boolean privateMode = AppPrefs.getBooleanPrefOr("notification.private_mode", false);
        MessageAdapter.setHintText(privateMode, notificationViewHolder.content, msg.getContent());
        notificationViewHolder.count.setText(StringUtils.formatCount(msg.getCount()));
        MessageAdapter.setGuideIcons(messageView, R.drawable.icon_message_view, 0);
        return messageView;
    }

    @Override
    public void refresh(MessageAdapter messageAdapter) {
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void updateView(MessageAdapter adapter, int position, View item, ViewGroup root, boolean isAdding) {
        MessageItem msg = (MessageItem) adapter.getItem(position);
        NoticeItem notifyItem = (NoticeItem) msg.getData();

        // Only rows whose tag is this handler's holder are refilled, and nothing is refilled while
        // isAdding is true.
        if (item.getTag() instanceof NotificationViewHolder) {
            NotificationViewHolder viewHolder = (NotificationViewHolder) item.getTag();
            if (!isAdding) {
                BackgroundManager.getInstance().getBackgroundHelper().loadIcon(notifyItem.packageName, viewHolder.icon);
                viewHolder.title.setText(msg.getTitle());
                viewHolder.time.setText(ScreenUtils.formatTime(msg.getTime()));
                boolean privateMode = AppPrefs.getBooleanPrefOr("notification.private_mode", false);
                MessageAdapter.setHintText(privateMode, viewHolder.content, msg.getContent());
                // Counts above 99 are clamped in the item itself before display, so a count of 150
                // is stored and shown as 99.
                if (msg.getCount() > 99) {
                    msg.setCount(99);
                }
                viewHolder.count.setText(StringUtils.formatCount(msg.getCount()));
            }
        }
    }

    @Override
    public void onItemSelected(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view, int pos) {
    }

    @Override
    public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
        // Only type 5 intents are taken; returning false tells the caller this handler did not
        // take the intent.
        MessageItem msgData = MessageItem.fromIntent(intent);
        if (msgData == null || msgData.getType() != 5) {
            return false;
        }
        List<MessageItem> items = adapter.getItems();
        MessageItem item = findSameMessage(items, msgData);
        // A new sender is inserted at index 0 so the newest message is on top; this branch does
        // not call adapter.refresh.
        if (item == null) {
            items.add(0, msgData);
        } else {
            // For a known sender every field of the existing row is overwritten by the incoming
            // item, so the final count is the incoming count rather than a sum; adapter.refresh
            // then redraws the list.
            item.setCount(1);

            // Merge content
            item.setId(msgData.getId());
            item.setContent(msgData.getContent());
            item.setTime(msgData.getTime());
            item.setCount(msgData.getCount());
            item.setData(msgData.getData());
            item.setItems(msgData.getItems());
            item.setSwipeEnabled(msgData.isSwipeEnabled());
            item.setSender(msgData.getSender());
            item.setTitle(msgData.getTitle());
            item.setType(msgData.getType());
            adapter.refresh();
        }
        return true;
    }

    @Override
    public boolean isDismissable(MessageItem item) {
        return true;
    }

    @Override
    public void onItemClick(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view, int position) {
        try {
            MessageItem msg = (MessageItem) adapter.getItem(position);
            NoticeItem noticeItem = (NoticeItem) msg.getData();
            // Without a NoticeItem the click does nothing; with one, a missing notification or
            // content intent only skips the launch, and the rows are still removed.
            if (noticeItem != null) {
                if (noticeItem.notification != null) {
                    if (noticeItem.notification.contentIntent != null) {
                        try {
                            // Sending the PendingIntent opens whatever the notification points to,
                            // and only then is the status bar collapsed; a cancelled intent is
                            // printed and removal still goes on.
                            noticeItem.notification.contentIntent.send();
                            ScreenUtils.collapseStatusBar(context);
                        } catch (PendingIntent.CanceledException ce) {
                            ce.printStackTrace();
                        }
                    }
                }
            } else {
                return;
            }

            List<MessageItem> items = adapter.getItems();
            ArrayList<MessageItem> removeItems = new ArrayList<>();
            NoticeItem notice;
            // Collects every item whose data is a NoticeItem from the clicked item's package, the
            // clicked one included, and removes them in one call, so one click clears all rows
            // from that package.
            for (MessageItem item2 : items) {
                if (item2 != null && (item2.getData() instanceof NoticeItem)) {
                    notice = (NoticeItem) item2.getData();
                    if (noticeItem.packageName.equals(notice.packageName)) {
                        removeItems.add(item2);
                    }
                }
            }
            adapter.removeItems(removeItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
