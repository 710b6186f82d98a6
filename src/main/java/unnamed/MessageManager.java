/*
 * Routes lock-screen feed messages. Intents enter through dispatch into a queue;
 * IntentPollRunnable, posted by the constructor, drains one a second through processIntent to the
 * MessageTypeHandler registered for the intent's integer type, which works on the shared
 * MessageAdapter. A state field gates this: stop sets 0, start and resume set 1, pause sets 2;
 * dispatch queues in 1 or 2 but only 1 drains. Open, swipe and clear actions on rows find the same
 * handler by the item's type and log analytics named from MessageTypeNames, and highlightItems
 * recolors the visible rows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.model.UserStatInfo;
import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A TreeMap is used so getMaxType can read the highest type through lastKey.
 */
@SuppressLint("UseSparseArrays")
public class MessageManager {

	static final Logger LOG = LoggerFactory.getLogger("MessageMgr");

	/**
	 * One handler per type; registering a type again replaces the earlier handler.
	 */
	final TreeMap<Integer, MessageTypeHandler> handlers;
	final Context context;
	MessageAdapter adapter;
	LockScreenListView listView;
	int currentType;
	final Handler handler;

	/**
	 * Filled by dispatch and drained by the poll; poll returns null when it is empty.
	 */
	final Queue<Intent> pendingIntents;
	int state;
	/**
	 * Copy of the observers on the adapter, kept in step by registerObserver and
	 * unregisterObserver.
	 */
	List<DataSetObserver> observers;

	/**
	 * Title ids searched inside a row; ids a row layout lacks are skipped, so one list serves
	 * several row layouts.
	 */
	static final int[] titleIds = {
		R.id.txt_title,
		R.id.txt_count,
		R.id.txt_content,
		R.id.txt_title_subject,
		R.id.txtViewScreenName,
		R.id.txtViewCount,
		R.id.txtViewContent,
		R.id.tvName,
		R.id.tvMsgCount,
		R.id.tvMessage,
		R.id.tvComment
	};

	/**
	 * Time-text ids, searched the same way by setTimeColor.
	 */
	static final int[] timeIds = {
		R.id.txt_time,
		R.id.txtViewTime,
		R.id.tvTime
	};

	/**
	 * Icon ids, searched the same way by setIconsAlpha.
	 */
	static final int[] iconIds = {
		R.id.icon_msg,
		R.id.imgViewIcon,
		R.id.ivIcon
	};

	public MessageManager(Context context) {
		handlers = new TreeMap<>();
		adapter = null;
		listView = null;
		currentType = -1;
		// Bound to the Looper of the thread that builds the manager, so that thread needs one; the
		// poll and its reposts run there.
		handler = new Handler();
		pendingIntents = new LinkedList<>();
		state = 0;
		observers = new ArrayList<>();
		this.context = context;
		adapter = new MessageAdapter(this.context, this);
		// The poll starts at once, but state stays 0, so nothing is queued or processed until
		// start is called.
		handler.postDelayed(new IntentPollRunnable(this), 1000);
	}

	public static MessageManager getInstance() {
		// Returns the instance held by the application object.
		return MainApp.getInstance().getMessageManager();
	}

	/**
	 * Exceptions from sendBroadcast are printed and swallowed.
	 */
	public static void sendQueryBroadcast(Context context) {
		try {
			context.sendBroadcast(new Intent("com.rendalia.lockscreenlib.notice.QueryActiveNotifications"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getState() {
		return state;
	}

	public ListView getListView() {
		return listView;
	}

	public MessageAdapter getAdapter() {
		return adapter;
	}

	public MessageTypeHandler getHandler(int i) {
		// Null when no handler is registered for the type.
		return handlers.get(i);
	}

	public void start() {
		// Also moves a paused manager straight to running.
		state = 1;
		LOG.info("start");
	}

	public void registerHandler(int type, MessageTypeHandler handler) {
		handlers.put(type, handler);
	}

	public void onShown(Context context, AdapterView<?> adapterView) {
		for (MessageTypeHandler typeHandler : handlers.values()) {
			typeHandler.onSetup(adapter, context, adapterView);
		}
	}

	/**
	 * Rows whose type has no handler are ignored and log no event; a type past the names table,
	 * such as 9, is logged as UNKNOWN.
	 */
	public void swipeItem(Context context, AdapterView<?> adapterView, View view, int i) {
		int type = ((MessageItem) adapter.getItem(i)).getType();
		MessageTypeHandler handlerByType = handlers.get(type);
		if (handlerByType != null) {
			String messageName;
			if (type < MessageTypeNames.names.length) {
				messageName = MessageTypeNames.names[type];
			}
			else {
				messageName = "UNKNOWN";
			}
			Analytics.sendEvent("lock_feed", "close_msg", messageName, null);
			handlerByType.onItemSelected(adapter, context, adapterView, view, i);
		}
	}

	/**
	 * Queues only while running or paused, so intents received while paused wait for resume. A
	 * missing or negative type drops the intent; the type goes to UserStatInfo before queueing,
	 * whether or not a handler exists.
	 */
	public void dispatch(Intent intent) {
		if (state == 1 || state == 2) {
			int type = intent.getIntExtra("type", -1);
			if (type >= 0) {
				UserStatInfo.shared().setMessageType(type);
				pendingIntents.add(intent);
				LOG.info("onReceive type:" + type);
			}
		}
	}

	/**
	 * If the adapter throws, the observer is not added to the list and the exception is swallowed.
	 */
	public void registerObserver(DataSetObserver dataSetobserver) {
		try {
			adapter.registerDataSetObserver(dataSetobserver);
			observers.add(dataSetobserver);
		}
		catch (Exception e) {
		}
	}

	public void setIconsAlpha(View view, float n) {
		for (int i = 0; i < iconIds.length; ++i) {
			View viewById = view.findViewById(iconIds[i]);
			if (viewById == null) {
				continue;
			}
			if (!(viewById instanceof ImageView)) {
				continue;
			}
			// Only views that exist and are ImageView get the alpha.
			ViewHelper.setAlpha((ImageView)viewById, n);
		}
	}

	public void setTitleColor(View view, int n) {
		for (int i = 0; i < titleIds.length; ++i) {
			View viewById = view.findViewById(titleIds[i]);
			if (viewById == null) {
				continue;
			}
			if (!(viewById instanceof TextView)) {
				continue;
			}
			((TextView)viewById).setTextColor(n);
		}
	}

	public void bind(LockScreenListView lockScreenListView) {
		// highlightItems does nothing until this has attached the adapter.
		listView = lockScreenListView;
		listView.setAdapter(adapter);
		LOG.info("bind");
	}

	/**
	 * With b true, queued intents and adapter rows are dropped; with false both remain, and the
	 * queue is drained again once start is called.
	 */
	public void stop(boolean b) {
		state = 0;
		if (b) {
			pendingIntents.clear();
			adapter.clearItems();
		}
		LOG.info("stop");
	}

	public boolean pause() {
		// True only for the running-to-paused change; from 0 or 2 nothing changes.
		if (state == 1) {
			state = 2;
			LOG.info("pause");
			return true;
		}
		else {
			return false;
		}
	}

	public int getMaxType() {
		// Needs at least one registered handler, as TreeMap.lastKey throws on an empty map.
		Integer lastKey = handlers.lastKey();
		return (lastKey == null) ? -1 : lastKey;
	}

	/**
	 * currentType is the type last opened through openItem. Its initial value of -1 matches no
	 * handler.
	 */
	public void refreshCurrent() {
		MessageTypeHandler handler = handlers.get(currentType);
		if (handler != null) {
			handler.refresh(adapter);
		}
	}

	/**
	 * Skips items whose type has no handler, so later items are still visited.
	 */
	public void refreshItems(Context context, AdapterView<?> adapterView) {
		// The count is read again on each pass, so rows a handler adds or removes move the loop's
		// bound; handlers get a null row view here.
		for (int i = 0; i < adapter.getCount(); ++i) {
			int type = ((MessageItem) adapter.getItem(i)).getType();
			MessageTypeHandler handlerByType = handlers.get(type);
			if (handlerByType == null) {
				continue;
			}
			handlerByType.onItemSelected(adapter, context, adapterView, null, i);
		}
	}

	/**
	 * The clear button: every row's handler sees its row dismissed (guides and remote
	 * notifications are marked done). The rows themselves leave when the list's fade-out ends,
	 * where ListRefreshAnimationListener empties the adapter.
	 */
	public void clearAll(Context context, LockScreenListView listView) {
		refreshItems(context, listView);
	}

	public void openItem(Context context, AdapterView<?> adapterView, View view, int i) {
		int messageItem = ((MessageItem) adapter.getItem(i)).getType();
		MessageTypeHandler handler = handlers.get(messageItem);
		if (handler != null) {
			String openEvent;
			if (messageItem < MessageTypeNames.names.length) {
				openEvent = MessageTypeNames.names[messageItem];
			}
			else {
				openEvent = "UNKNOWN";
			}
			Analytics.sendEvent("lock_feed", "open_msg", openEvent, null);
			// Unlike swipeItem, stores the type before onItemClick, so refreshCurrent later
			// refreshes this handler.
			currentType = messageItem;
			handler.onItemClick(adapter, context, adapterView, view, i);
		}
	}

	/**
	 * Intents with no handler for their type are dropped. The receive event carries the content
	 * length as a string, e.g. content "hello" gives "5" and no content gives "0", before the
	 * handler gets the intent.
	 */
	void processIntent(Intent intent) {
		int intExtra = intent.getIntExtra("type", -1);
		if (intExtra >= 0) {
			MessageTypeHandler handler = handlers.get(intExtra);
			if (handler != null) {
				String recieveEvent = "UNKNOWN";
				if (intExtra < MessageTypeNames.names.length) {
					recieveEvent = MessageTypeNames.names[intExtra];
				}
				String stringExtra = intent.getStringExtra("content");
				long length;
				if (stringExtra == null) {
					length = 0;
				}
				else {
					length = stringExtra.length();
				}
				Map<String, String> map = new HashMap<>();
				String value = String.valueOf(length);
				map.put(Analytics.DEFAULT_KEY, value);
				Analytics.sendEventWithParams("lock_feed", "recieve_msg", recieveEvent, null, map);
				handler.acceptIntent(adapter, intent);
				LOG.info("processIntent type:" + intExtra);
				if (AppPrefs.getBooleanPrefOr("notification.light_up", false)) {
					// With the light-up preference on, each accepted message holds a wake lock for
					// 10000 ms.
					WakeLockManager.getInstance().acquire(10000L);
				}
			}
		}
	}

	public void unregisterObserver(DataSetObserver dataSetobserver) {
		try {
			// Removed from the list first; if the adapter then throws, the exception is swallowed.
			observers.remove(dataSetobserver);
			adapter.unregisterDataSetObserver(dataSetobserver);
		}
		catch (Exception e) {
		}
	}

	public void setTimeColor(View view, int n) {
		for (int i = 0; i < timeIds.length; ++i) {
			View viewById = view.findViewById(timeIds[i]);
			if (viewById == null) {
				continue;
			}
			if (!(viewById instanceof TextView)) {
				continue;
			}
			((TextView)viewById).setTextColor(n);
		}
	}

	/**
	 * Needs adapter and listView set and the list showing this adapter. With b true, only the row
	 * at adapter position 0 keeps highlight colors and full icon alpha, others get the default
	 * color and alpha 0.3; with b false every visible row is highlighted.
	 */
	public void highlightItems(boolean b) {
		if (adapter != null) {
			if (listView != null) {
				if (listView.getAdapter() == adapter) {
					int titleHighlightColor = listView.getContext().getResources().getColor(R.color.feed_highlight_color);
					int titleDefaultColor = listView.getContext().getResources().getColor(R.color.feed_not_highlight_color);
					int timeHighlightColor = listView.getContext().getResources().getColor(R.color.feed_time_highlight_color);
					int childCount = listView.getChildCount();
					for (int i = 0; i < childCount; ++i) {
						View childAt = listView.getChildAt(i);
						try {
							// Only the first child is mapped to its adapter position; later
							// children use their index, at least 1, so they never count as
							// position 0. Example: first visible child at position 3 gives n2 = 3,
							// and no row is highlighted.
							int n2 = i;
							if (b) {
								int n = titleDefaultColor;
								if (i == 0) {
									n2 = listView.getPositionForView(childAt);
								}
								if (n2 == 0) {
									n = titleHighlightColor;
								}
								setTitleColor(childAt, n);
								if (n2 == 0) {
									n = timeHighlightColor;
								}
								else {
									// Times not highlighted reuse the title's default color.
									n = titleDefaultColor;
								}
								setTimeColor(childAt, n);
								float n3;
								if (n2 == 0) {
									n3 = 1.0f;
								}
								else {
									n3 = 0.3f;
								}
								setIconsAlpha(childAt, n3);
							}
							else {
								setTitleColor(childAt, titleHighlightColor);
								setTimeColor(childAt, timeHighlightColor);
								setIconsAlpha(childAt, 1.0f);
							}
						}
						catch (Exception ex) {
						}
					}
				}
			}
		}
	}

	/**
	 * True only when leaving pause; in states 0 and 1 nothing changes.
	 */
	public boolean resume() {
		if (state == 2) {
			state = 1;
			LOG.info("resume");
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isPaused() {
		return state == 2;
	}
}
