/*
 * Drives one conversation card of the SMS popup: labels for name, title and page, a list of recent
 * messages, a reply field and a send button. The owning SmsPopupView creates each card once, calls
 * bind to fill it, calls appendIfMatch as new messages arrive and calls reset when the popup
 * closes. A card holds at most one message. bind fills it only while the card is empty, and reset
 * empties it again so the card can be reused.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.sms.SmsMessageItem;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

class SmsItemCard
{
    /**
     * The popup that owns this card; the card reads the popup's context, adapter and messages.
     */
    final SmsPopupView owner;
    final ViewGroup rootView;
    TextView nameText;
    TextView titleText;
    TextView pageText;
    ListView messageList;
    EditText replyEdit;
    SmsListAdapter listAdapter;
    View sendButton;
    /**
     * The bound message, or null when the card is empty; bind and appendIfMatch both depend on it.
     */
    MessageItem message;
    
    /**
     * Looks up the child views by id, clears the labels, sets the reply hint and starts with an
     * empty list adapter. The touch and focus listeners are attached once here and are kept across
     * reset.
     */
    public SmsItemCard(SmsPopupView owner, ViewGroup rootView)
    {
        this.owner = owner;
        this.rootView = rootView;
        this.nameText = (TextView)this.rootView.findViewById(R.id.txt_name);
        this.titleText = (TextView)this.rootView.findViewById(R.id.txt_title);
        this.pageText = (TextView)this.rootView.findViewById(R.id.txt_page);
        this.messageList = (ListView)this.rootView.findViewById(R.id.list_sms);
        this.replyEdit = (EditText)this.rootView.findViewById(R.id.edit_content);
        this.sendButton = this.rootView.findViewById(R.id.btn_send);
        ScreenUtils.setTexts("", this.titleText, this.nameText, this.pageText);
        this.replyEdit.setHint(R.string.lbl_sms_edit_reply_hint);

        this.rootView.setOnTouchListener(new CardTouchListener(this));
        
        this.replyEdit.setOnFocusChangeListener(new ReplyFocusListener(this));

        this.listAdapter = new SmsListAdapter(this.owner.context, new ArrayList<SmsMessage2>(), "");
        this.messageList.setAdapter(this.listAdapter);
    }

    public ViewGroup getRootView()
    {
        return this.rootView;
    }

    /**
     * Returns the card to an empty, untransformed and visible state, with pivots recentred from
     * its current size. Clearing message lets the next bind fill the card again.
     */
    public void reset()
    {
        ScreenUtils.setTexts("", this.nameText, this.titleText, this.pageText);
        this.listAdapter.clear();
        this.replyEdit.setText("");
        AnimationUtils2.setScale(1f, this.rootView);
        AnimationUtils2.setPivotX(this.rootView, this.rootView.getWidth() / 2);
        AnimationUtils2.setPivotY(this.rootView, this.rootView.getHeight() / 2);
        ViewHelper.setRotation(this.rootView, 0f);
        AnimationUtils2.translateY(0f, this.rootView);
        AnimationUtils2.setAlpha(1f, this.rootView);
        this.rootView.setVisibility(View.VISIBLE);
        this.message = null;
    }
    
    // binds the message once; later calls are ignored until reset()
    public void bind(MessageItem item)
    {
        if (this.message == null)
        {
            // Once the card shows the item, the item is removed from the popup's adapter, so show
            // must have set that adapter before any bind.
            this.owner.adapter.removeItem(item);
            this.message = item;
            // The item's title goes in the name label and its sender goes in the title label.
            this.nameText.setText(item.getTitle());
            this.titleText.setText(item.getSender());
            this.listAdapter.clear();
            // At most 10 thread messages are loaded. The session and message ids must parse as
            // integers, and any failure, a parse error included, is printed and leaves the list
            // with whatever was added so far.
            try
            {
                // recent messages of the conversation from the last day
                List<MessageItem> msgList = SmsObserver.loadThreadMessages(this.owner.context, Integer.parseInt(item.getSessionId()), Integer.parseInt(item.getId()), System.currentTimeMillis() - android.text.format.DateUtils.DAY_IN_MILLIS, 10);
                if (msgList != null)
                {
                    for (MessageItem msg : msgList)
                    {
                        SmsMessage2 smsItem = new SmsMessage2(msg.getSender(), "", msg.getContent(), msg.getTime());
                        this.listAdapter.add(smsItem);
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // Messages carried in the item's own SmsMessageItem data are appended after the loaded
            // thread messages.
            if (item.getData() != null && item.getData() instanceof SmsMessageItem)
            {
                final SmsMessageItem smsItem = (SmsMessageItem)item.getData();
                if (smsItem.getMessages() != null)
                {
                    for (MessageItem msg : smsItem.getMessages())
                    {
                        SmsMessage2 mailItem = new SmsMessage2(msg.getSender(), "", msg.getContent(), msg.getTime());
                        this.listAdapter.add(mailItem);
                    }
                }
            }
            // The list scrolls to its last entry, which is the newest one appended.
            if (this.listAdapter.getCount() > 0)
            {
                this.messageList.setSelection(this.listAdapter.getCount() - 1);
            }
            // Every bind sets a fresh send listener tied to this item.
            this.sendButton.setOnClickListener(new MessageSendListener(this, item));
            // Example: for the item at position 1 of 3 messages the label reads 2/3; an item
            // missing from messages gives 0/3.
            this.pageText.setText((this.owner.messages.indexOf(item) + 1) + "/" + this.owner.messages.size());
        }
    }
    
    /**
     * Adds item to the list only when this card is bound and the senders match; it then scrolls to
     * the end and returns true. For a null item, an empty card or another sender, nothing changes
     * and it returns false.
     */
    public boolean appendIfMatch(MessageItem item)
    {
        boolean result = false;
        if (this.message != null && item != null && StringUtils.isSameText(this.message.getSender(), item.getSender()))
        {
            SmsMessage2 sms = new SmsMessage2(item.getSender(), "", item.getContent(), item.getTime());
            this.listAdapter.add(sms);
            if (this.listAdapter.getCount() > 0)
            {
                this.messageList.setSelection(this.listAdapter.getCount() - 1);
            }
            result = true;
        }
        return result;
    }
}
