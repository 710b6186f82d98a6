/*
 * Shows type 0 messages as one row per sender in a MessageAdapter list and opens an SmsPopupView
 * on click. acceptIntent first offers each incoming message to the popup held in preview. If the
 * popup does not take it, mergeSms folds it into the sender's row, whose SmsMessageItem data
 * collects every message received. onItemClick gathers all type 0 rows into smsItems, passes them
 * to a new popup and keeps that popup in preview so later messages can reach it.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import com.rendalia.lockscreen.message.sms.SmsMessageItem;

import java.util.ArrayList;
import java.util.List;

public class SmsMessageHandler extends MessageTypeHandler {
    final Context context;
    /**
     * Set on each click and used by acceptIntent; while null, every message goes to the list.
     */
    SmsPopupView preview;
    /**
     * Rebuilt on each click and handed to the popup together with the clicked row's index in it.
     */
    List<MessageItem> smsItems = new ArrayList<>();

    public SmsMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * Creates a row item from the incoming message when msgItem is null, or for an existing row
     * replaces content and time. Either way the incoming message is appended to the row's
     * SmsMessageItem, which is created when the data is null, so the row keeps every message from
     * that sender.
     */
    public static MessageItem mergeSms(MessageItem msgItem, MessageItem mergeItem) {
        if (msgItem == null) {
            msgItem = new MessageItem(mergeItem.getType());
            msgItem.setId(mergeItem.getId());
            msgItem.setSwipeEnabled(mergeItem.isSwipeEnabled());
            msgItem.setTitle(mergeItem.getTitle());
            msgItem.setContent(mergeItem.getContent());
            msgItem.setCount(mergeItem.getCount());
            msgItem.setSender(mergeItem.getSender());
            msgItem.setTime(mergeItem.getTime());
            msgItem.setSessionId(mergeItem.getSessionId());
        } else {
            // item content is replaced
            msgItem.setContent(mergeItem.getContent());
            msgItem.setTime(mergeItem.getTime());
        }

        SmsMessageItem smsMessageItem = (SmsMessageItem) msgItem.getData();
        if (smsMessageItem == null) {
            smsMessageItem = new SmsMessageItem();
            msgItem.setData(smsMessageItem);
        }
        smsMessageItem.getMessages().add(mergeItem);
        msgItem.setContent(mergeItem.getContent());
        return msgItem;
    }

    /**
     * Returns the first item of the same type whose sender equals the incoming one exactly, case
     * included; an incoming null sender never matches.
     */
    static MessageItem findSameSender(List<MessageItem> list, MessageItem item) {
        for (MessageItem m : list) {
            if (item.getType() == m.getType() && item.getSender() != null && item.getSender().equals(m.getSender())) {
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
    public View createView(MessageAdapter msgAdapter, int position, View view, ViewGroup root) {
        SmsMessageViewHolder smsViewHolder = null;
        // smsViewHolder stays null when a row is reused and is then read from the tag below.
        View miscView = MessageAdapter.reuseView(context, view, SmsMessageViewHolder.class);

        if (miscView == null) {
            miscView = LayoutInflater.from(context).inflate(R.layout.list_item_message_sms, null);
            smsViewHolder = new SmsMessageViewHolder(this);
            smsViewHolder.icon = (ImageView) miscView.findViewById(R.id.icon_msg);
            smsViewHolder.title = (TextView) miscView.findViewById(R.id.txt_title);
            smsViewHolder.time = (TextView) miscView.findViewById(R.id.txt_time);
            smsViewHolder.content = (TextView) miscView.findViewById(R.id.txt_content);
            smsViewHolder.count = (TextView) miscView.findViewById(R.id.txt_count);
            ScreenUtils.styleTextViews(new TextView[]{smsViewHolder.title, smsViewHolder.time,
                    smsViewHolder.content, smsViewHolder.count});
            miscView.setTag(smsViewHolder);
        }

        MessageItem item = (MessageItem) msgAdapter.getItem(position);
        if (smsViewHolder == null) {
            smsViewHolder = (SmsMessageViewHolder) miscView.getTag();
        }
        // Every row gets the same fixed icon; the content goes through toDisplayString and is
        // handed to setHintText with the private-mode flag, false when unset.
        smsViewHolder.icon.setImageResource(R.drawable.icon_message_type_sms);
        smsViewHolder.title.setText(item.getTitle());
        smsViewHolder.time.setText(ScreenUtils.formatTime(item.getTime()));
        boolean privateMode = AppPrefs.getBooleanPrefOr("notification.private_mode", false);
        MessageAdapter.setHintText(privateMode, smsViewHolder.content, StringUtils.toDisplayString(item.getContent()));
        smsViewHolder.count.setText(StringUtils.formatCount(item.getCount()));
        MessageAdapter.setGuideIcons(miscView, R.drawable.icon_message_view, 0);
        return miscView;
    }

    @Override
    public void refresh(MessageAdapter messageAdapter) {
    }

    @Override
    public void updateView(MessageAdapter adapter, int position, View view, ViewGroup root, boolean isAdding) {
        MessageItem item = (MessageItem) adapter.getItem(position);
        SmsMessageViewHolder viewHolder = (SmsMessageViewHolder) view.getTag();
        // The row is not refilled while adding, or when it has no holder tag.
        if (!isAdding && viewHolder != null) {
            viewHolder.icon.setImageResource(R.drawable.icon_message_type_sms);
            viewHolder.title.setText(item.getTitle());
            viewHolder.time.setText(ScreenUtils.formatTime(item.getTime()));
            boolean privateMode = AppPrefs.getBooleanPrefOr("notification.private_mode", false);
            MessageAdapter.setHintText(privateMode, viewHolder.content, StringUtils.toDisplayString(item.getContent()));
            viewHolder.count.setText(StringUtils.formatCount(item.getCount()));
        }
    }

    @Override
    public void onItemSelected(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view, int pos) {
    }

    @Override
    public boolean acceptIntent(MessageAdapter messageAdapter, Intent intent) {
        MessageItem msgData = MessageItem.fromIntent(intent);
        if (msgData == null || msgData.getType() != 0) {
            return false;
        }
        // When a popup exists and updateMessage returns true, the message is not added to the list
        // at all; with no popup, or when it declines, the message goes to the sender's row.
        if (preview == null || !preview.updateMessage(msgData)) {
            List<MessageItem> items = messageAdapter.getItems();
            MessageItem msgItem = findSameSender(items, msgData);
            // A new sender gets a fresh row at index 0 with the incoming count; for a known sender
            // mergeSms appends the message and the count goes up by one, e.g. from 4 to 5.
            if (msgItem == null) {
                msgItem = mergeSms(msgItem, msgData);
                items.add(0, msgItem);
            } else {
                mergeSms(msgItem, msgData);
                msgItem.setCount(msgItem.getCount() + 1);
                messageAdapter.refresh();
            }
        }
        return true;
    }

    @Override
    public boolean isDismissable(MessageItem item) {
        return true;
    }

    @Override
    public void onItemClick(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View convertView, int position) {
        // Example: rows [type 0 A, type 5 N, type 0 B] with a click at position 2 give smsItems
        // [A, B] and a start index of 1.
        smsItems.clear();
        for (MessageItem m : adapter.getItems()) {
            if (m.getType() == 0) {
                this.smsItems.add(m);
            }
        }

        MessageItem msg = (MessageItem) adapter.getItem(position);
        // A new popup replaces any earlier one in preview, so acceptIntent offers messages to the
        // latest; the slide-in transition is applied after show.
        preview = new SmsPopupView(context);
        preview.show(adapter, smsItems, smsItems.indexOf(msg));
        ScreenUtils.overrideTransition(context, R.anim.slide_right_in, 0);
    }
}
