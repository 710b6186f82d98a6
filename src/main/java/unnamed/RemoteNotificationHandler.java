/*
 * Manages RemoteNotification records in two ways: as type 8 rows in a MessageAdapter list, and as
 * one lock-screen alert and one settings alert kept in static fields. broadcastFeeds loads feed
 * records and sends each as a local broadcast MessageItem. acceptIntent adds such items to the
 * list, or merges them into a row with the same id and raises its count. The load methods must run
 * before the open and dismiss methods, which act on the cached alert: they open its link, delete
 * it from storage, log the event to Analytics and clear the field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.RemoteNotification;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RemoteNotificationHandler extends MessageTypeHandler {
    /**
     * Set by loadLockAlert and loadSettingAlert and cleared by the open and dismiss methods; being
     * static, the fields are shared by every instance and usable from the static methods.
     */
    static RemoteNotification lockAlert = null;
    static RemoteNotification settingAlert = null;

    final Context context;

    public RemoteNotificationHandler(Context context) {
        this.context = context;
    }

    /**
     * Matches on equal type and an equal non-null id; an incoming item with a null id never
     * matches and so always gets a new row.
     */
    static MessageItem findSameMessage(List<MessageItem> list, MessageItem msgItem) {
        for (MessageItem m : list) {
            if (msgItem.getType() == m.getType() && msgItem.getId() != null && msgItem.getId().equals(m.getId())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Caches the first lock-alert record loadType returns; when none is found null is returned,
     * but a previously cached alert stays in lockAlert.
     */
    public static RemoteNotification loadLockAlert(Context context) {
        List<RemoteNotification> list = RemoteNotification.loadType(RemoteNotification.TYPE_ALERT_LOCK, 1);
        if (list != null && list.size() > 0) {
            lockAlert = list.get(0);
            return lockAlert;
        }
        return null;
    }

    public static void openMarketUrl(Context context, String fullUrl, String params) {
        try {
            // getLaunchIntentForPackage returns null when the store package is missing; the
            // resulting exception, like any failure to start the store's URL-handler activity,
            // falls back to a plain ACTION_VIEW intent for the same URL.
            Intent market = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            market.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            // FLAG_ACTIVITY_NEW_TASK is required for starting an activity from a context that is
            // not an Activity, which is why both paths set it.
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            market.setData(Uri.parse(fullUrl));
            putJsonExtras(market, params);
            context.startActivity(market);
        } catch (Exception err) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
            putJsonExtras(intent, params);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Copies each top-level entry of a JSON object string into intent extras, keeping only String,
     * Long, Integer, Double, Float and Boolean values; nested objects, arrays and JSON null are
     * skipped. For example {"tab":"news","n":3} adds a String extra tab and a numeric extra n.
     * Null or malformed params, or an error midway, are swallowed, and any extras already added
     * stay.
     */
    public static void putJsonExtras(Intent intent, String params) {
        if (intent != null) {
            try {
                JSONObject paramVal = new JSONObject(params);
                Iterator<?> paramKeys = paramVal.keys();
                while (paramKeys.hasNext()) {
                    String key = StringUtils.toText((Object) paramKeys.next());
                    Object val = paramVal.get(key);
                    if (val instanceof String) {
                        intent.putExtra(key, (String) val);
                    }
                    if (val instanceof Long) {
                        intent.putExtra(key, (Long) val);
                    }
                    if (val instanceof Integer) {
                        intent.putExtra(key, (Integer) val);
                    }
                    if (val instanceof Double) {
                        intent.putExtra(key, (Double) val);
                    }
                    if (val instanceof Float) {
                        intent.putExtra(key, (Float) val);
                    }
                    if (val instanceof Boolean) {
                        intent.putExtra(key, (Boolean) val);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Wraps every feed record as a type 8 MessageItem with count 1 and the RemoteNotification as
     * data, the type acceptIntent here accepts. Each item is sent through LocalBroadcastManager
     * under the MESSAGE_BROADCAST action. The return value is whether any feed was found.
     */
    public static boolean broadcastFeeds(Context context) {
        List<RemoteNotification> feeds = RemoteNotification.loadType(RemoteNotification.TYPE_FEED, 1);
        if (feeds != null && feeds.size() > 0) {
            for (RemoteNotification f : feeds) {
                MessageItem msgItem = new MessageItem();
                msgItem.setType(8);
                msgItem.setId(f.getId());
                msgItem.setTitle(f.getTitle());
                msgItem.setContent(f.getContent());
                msgItem.setTime(f.getReceiveTime());
                msgItem.setCount(1);
                msgItem.setData(f);

                Intent intent = MessageItem.toIntent(msgItem);
                intent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dispatches on the link's prefix. An "activity:" prefix followed by a class name starts that
     * activity class, a "market:" prefix goes through openMarketUrl, and any other non-blank link
     * is opened with ACTION_VIEW; params become extras in each case. Returns false for a null
     * notification, a blank link or a failed start, such as an unknown class name throwing
     * ClassNotFoundException, which is printed.
     */
    static boolean openNotificationLink(Context context, RemoteNotification notification) {
        if (notification != null) {
            String link = notification.getLink();
            String params = notification.getParams();

            if (StringUtils.isBlank(link)) {
                return false;
            }

            try {
                if (link.startsWith("activity:")) {
                    // For "activity:x.y.MainActivity" the class name is "x.y.MainActivity".
                    String className = link.substring("activity:".length());
                    Intent intent = new Intent(context, Class.forName(className));
                    putJsonExtras(intent, params);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }

                if (link.startsWith("market:")) {
                    openMarketUrl(context, link, params);
                    return true;
                }

                if (!StringUtils.isBlank(link)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    putJsonExtras(intent, params);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Caches the first setting-alert record the same way as loadLockAlert, leaving an earlier
     * cached value untouched when none is found.
     */
    public static RemoteNotification loadSettingAlert(Context context) {
        List<RemoteNotification> list = RemoteNotification.loadType(RemoteNotification.TYPE_ALERT_SETTING, 1);
        if (list != null && list.size() > 0) {
            settingAlert = list.get(0);
            return settingAlert;
        }
        return null;
    }

    /**
     * Deleting and logging as cancelled happen only when an alert is cached; the return value
     * tells the caller whether there was one.
     */
    public static boolean dismissLockAlert(Context context) {
        if (lockAlert == null) {
            return false;
        } else {
            RemoteNotification.remove(lockAlert);
            Analytics.logNotificationCancelled(lockAlert);
            lockAlert = null;
            return true;
        }
    }

    public static boolean openLockAlert(Context context) {
        if (lockAlert == null) {
            return false;
        } else {
            // The link's result is ignored, so the alert is deleted, logged as clicked and
            // uncached even if the link failed to open.
            openNotificationLink(context, lockAlert);
            RemoteNotification.remove(lockAlert);
            Analytics.logNotificationClicked(lockAlert);
            lockAlert = null;
            return true;
        }
    }

    public static boolean dismissOnUnlock(Context context) {
        if (lockAlert == null) {
            return false;
        } else {
            // The stored record is deleted only when the alert is marked unlock-clear, but the
            // cached reference is dropped either way, so openLockAlert returns false until
            // loadLockAlert runs again.
            if (lockAlert.isUnlockClear()) {
                // clear unlock notification
                RemoteNotification.remove(lockAlert);
                Analytics.logNotificationCleared(lockAlert);
            }
            lockAlert = null;
            return true;
        }
    }

    public static boolean dismissSettingAlert(Context context) {
        if (settingAlert == null) {
            return false;
        } else {
            // Same steps as dismissLockAlert, applied to the settings alert.
            RemoteNotification.remove(settingAlert);
            Analytics.logNotificationCancelled(settingAlert);
            settingAlert = null;
            return true;
        }
    }

    public static boolean openSettingAlert(Context context) {
        if (settingAlert == null) {
            return false;
        } else {
            // Same order as openLockAlert: link first, then deletion and logging, whatever the
            // link outcome.
            openNotificationLink(context, settingAlert);
            RemoteNotification.remove(settingAlert);
            Analytics.logNotificationClicked(settingAlert);
            settingAlert = null;
            return true;
        }
    }

    @Override
    public long getType(MessageItem item) {
        return item.getType();
    }

    @Override
    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    public View createView(MessageAdapter adapter, int position, View view, ViewGroup viewGroup) {
        RemoteNotificationViewHolder holder;
        // When reuseView returns null a fresh row is inflated and its holder stored as the tag;
        // the holder is then always read from the tag.
        View messageView = MessageAdapter.reuseView(context, view, RemoteNotificationViewHolder.class);
        if (messageView == null) {
            messageView = LayoutInflater.from(context).inflate(R.layout.list_item_message_remote_notification, null);
            holder = new RemoteNotificationViewHolder(this);
            holder.icon = (ImageView) messageView.findViewById(R.id.icon_msg);
            holder.title = (TextView) messageView.findViewById(R.id.txt_title);
            holder.time = (TextView) messageView.findViewById(R.id.txt_time);
            holder.content = (TextView) messageView.findViewById(R.id.txt_content);
            holder.count = (TextView) messageView.findViewById(R.id.txt_count);
            ScreenUtils.styleTextViews(new TextView[]{holder.title, holder.time, holder.content, holder.count});
            messageView.setTag(holder);
        }

        MessageItem msg = (MessageItem) adapter.getItem(position);
        RemoteNotification rNotification = (RemoteNotification) msg.getData();

        holder = (RemoteNotificationViewHolder) messageView.getTag();
        // The icon comes from the record's own icon value via RemoteNotification.loadIcon, and the
        // content goes through toDisplayString with no private-mode check.
        holder.icon.setImageDrawable(RemoteNotification.loadIcon(context, rNotification.getIcon()));
        holder.title.setText(msg.getTitle());
        holder.time.setText(ScreenUtils.formatTime(msg.getTime()));
        holder.content.setText(StringUtils.toDisplayString(msg.getContent()));
        holder.count.setText(StringUtils.formatCount(msg.getCount()));
        MessageAdapter.setGuideIcons(messageView, R.drawable.icon_message_view, 0);
        return messageView;
    }

    /**
     * Builds a fresh item copying the incoming fields when item is null; for an existing item only
     * content and time change, keeping id, title and count. In both cases the data becomes the
     * incoming RemoteNotification.
     */
    MessageItem mergeItem(MessageItem item, MessageItem msgData) {
        if (item == null) {
            item = new MessageItem(msgData.getType());
            item.setId(msgData.getId());
            item.setSwipeEnabled(msgData.isSwipeEnabled());
            item.setTitle(msgData.getTitle());
            item.setContent(msgData.getContent());
            item.setCount(msgData.getCount());
            item.setSender(msgData.getSender());
            item.setTime(msgData.getTime());
            item.setSessionId(msgData.getSessionId());
        } else {
            // item content is replaced
            item.setContent(msgData.getContent());
            item.setTime(msgData.getTime());
        }
        item.setData(msgData.getData());
        return item;
    }

    @Override
    public void refresh(MessageAdapter messageAdapter) {
    }

    @Override
    public void updateView(MessageAdapter adapter, int position, View item, ViewGroup root, boolean isAdding) {
        // Rows being added are skipped entirely; otherwise the row is refilled only when its tag
        // holds a holder.
        if (isAdding) return;

        MessageItem msg = (MessageItem) adapter.getItem(position);
        RemoteNotification rNotification = (RemoteNotification) msg.getData();

        RemoteNotificationViewHolder holder = (RemoteNotificationViewHolder) item.getTag();
        if (holder != null) {
            holder.icon.setImageDrawable(RemoteNotification.loadIcon(context, rNotification.getIcon()));
            holder.title.setText(msg.getTitle());
            holder.time.setText(ScreenUtils.formatTime(msg.getTime()));
            holder.content.setText(StringUtils.toDisplayString(msg.getContent()));
            holder.count.setText(StringUtils.formatCount(msg.getCount()));
        }
    }

    @Override
    public void onSetup(MessageAdapter adapter, Context context, AdapterView<?> adapterView) {
        try {
            List<MessageItem> itemList = adapter.getItems();
            for (MessageItem item : itemList) {
                if (item != null && item.getType() == 8
                        && item.getData() != null && (item.getData() instanceof RemoteNotification)) {
                    RemoteNotification n = (RemoteNotification) item.getData();
                    if (n.isUnlockClear()) {
                        // clear unlock notification
                        RemoteNotification.remove(n);
                        Analytics.logNotificationCleared(n);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view, int pos) {
        try {
            // Selecting a type 8 row counts as cancelling it: the record is deleted and logged as
            // cancelled, and no link is opened.
            MessageItem item = (MessageItem) adapter.getItem(pos);
            if (item.getType() == 8) {
                RemoteNotification rn = (RemoteNotification) item.getData();
                if (rn != null) {
                    RemoteNotification.remove(rn);
                    Analytics.logNotificationCancelled(rn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
        MessageItem item = MessageItem.fromIntent(intent);
        // Only type 8 intents are taken; false tells the caller this handler did not take the
        // intent.
        if (item == null || item.getType() != 8) {
            return false;
        }
        List<MessageItem> messages = adapter.getItems();
        MessageItem existsMessage = findSameMessage(messages, item);
        // A new id gets a fresh item from mergeItem, inserted at the top. A known id gets new
        // content, time and data, and its count goes up by one, e.g. from 2 to 3, before the list
        // is refreshed.
        if (existsMessage == null) {
            item = mergeItem(existsMessage, item);
            messages.add(0, item);
        } else {
            mergeItem(existsMessage, item);
            existsMessage.setCount(existsMessage.getCount() + 1);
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
            MessageItem item = (MessageItem) adapter.getItem(position);
            // Clicking opens the link before logging and deletion; this method does not remove the
            // row from the list.
            if (item.getType() == 8) {
                RemoteNotification rn = (RemoteNotification) item.getData();
                if (rn != null) {
                    openNotificationLink(context, rn);
                    Analytics.logNotificationClicked(rn);
                    RemoteNotification.remove(rn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
