/*
 * Converts SmsData rows into MessageItem objects and sends them as local broadcasts with the
 * MESSAGE_BROADCAST action. It also keeps call sessions in a static map keyed by address, driven
 * by call states 0, 1 and 2. The map is shared by every caller. init and destroy do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.model.UserStatInfo;

import java.util.HashMap;

/**
 * Builds message items from sms and broadcasts them; keeps pending sms sessions by address.
 */
public class MessageNotifier {

    static long lastSmsTime = 0;

    /**
     * Entries are added or touched on status 1 and removed on status 0 or 2.
     */
    private static HashMap<String, ActionStamp> sessions = new HashMap<String, ActionStamp>();

    public static MessageItem toMessageItem(SmsData sms) {
        // Type 0 is used for sms items; the missed-call item below uses type 1.
        MessageItem item = new MessageItem(0);
        item.setId(Integer.toString(sms.simIndex));
        item.setTitle(sms.contactName);
        item.setContent(sms.body);
        item.setSender(sms.address);
        item.setCount(1);
        item.setTime(sms.timestamp);
        // The status field holds the thread_id column (see readSmsFromCursor), so the session id
        // is the conversation thread.
        item.setSessionId(Long.toString(sms.status));

        return item;
    }

    public static void init(Context c) {
    }

    public static void broadcastNewSms(Context context, SmsData sms) {
        MessageItem item = toMessageItem(sms);
        // The time is replaced with the current time, so the feed shows arrival time rather than
        // the sms date column.
        item.setTime(System.currentTimeMillis());
        Intent intent = MessageItem.toIntent(item);
        intent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
        // The sms stat flag is set only when the sender resolved to a contact name.
        if (StringUtils.isNotEmpty(sms.contactName)) {
            UserStatInfo.shared().setSms_sign("1");
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void updateSession(Context context, String address, int status) {
        // A null address falls back to the last stamped key. If that is also null, s stays null
        // and every case below does nothing.
        if(null == address)
            address = ActionStamp.getLastKey();
        ActionStamp s = null == address ? null : sessions.get(address);

        switch (status) {
            case 0: {
                if (null != s) {
                    MessageItem item = new MessageItem(1);
                    item.setId(Integer.toString(0));
                    item.setTitle(s.result);
                    item.setContent(s.key);
                    item.setCount(s.count);
                    item.setSender(s.key);
                    item.setCount(1);
                    item.setTime(s.timestamp);

                    Intent intent = MessageItem.toIntent(item);
                    intent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    // Removing the session after the broadcast means a session yields at most one
                    // missed-call item.
                    sessions.remove(address);// remove once broadcast
                }
                break;
            }
            case 1: {
                if (null == s) {
                    if (null != address) {
                        s = new ActionStamp(context, address);
                        sessions.put(address, s);
                    }
                } else {
                    // A repeat ringing state for the same address refreshes the stamp instead of
                    // creating a new one.
                    s.touch();
                    sessions.put(address, s);
                }
                break;
            }
            case 2: {
                if (null != s && null != address)
                    sessions.remove(address);
                break;
            }
        }

    }

    public static void destroy(Context c) {
    }

}
