/*
 * Produces and handles guide rows, which are message items of type 7. In these items the sender
 * holds a guide kind number from NotificationTypes, and the title and content hold string resource
 * ids as text. Static helpers check AppPrefs flags and UpdateManager data to decide whether a
 * guide should appear, then post it as a local broadcast built from a MessageItem. acceptIntent
 * puts type 7 items at the top of the adapter list, and rows resolve their ids back to text and
 * pick an icon by kind. Selecting or clicking a row records it in AppPrefs and may open the
 * update, settings or home screen.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.passwd.PasswordMainSettingActivity;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class GuideMessageHandler extends MessageTypeHandler {
	final Context context;

	public GuideMessageHandler(Context context) {
		this.context = context;
		UpdateManager.getInstance().addListener(new UpdateInfoListener(this));
	}

	/**
	 * Maps the kind parsed from the sender to an icon. Email, Facebook and Twitter kinds get their
	 * own icons, and the four kinds 100 to 103 keep the downloading icon. Any other number, or a
	 * sender that does not parse, gets the notice icon; e.g. "101" gives the downloading icon and
	 * "abc" the notice icon.
	 */
	static int iconForType(MessageItem item) {
		int ret;
		try {
			ret = R.drawable.icon_downloading;
			int type = Integer.parseInt(item.getSender());
			if (type == NotificationTypes.TYPE_EMAIL) {
				ret = R.drawable.icon_message_type_email;
			} else if (type == NotificationTypes.TYPE_FACEBOOK) {
				ret = R.drawable.fb;
			} else if (type == NotificationTypes.TYPE_TWITTER) {
				ret = R.drawable.twitter_small_icon;
			} else if (type != NotificationTypes.UPDATE
					&& type != NotificationTypes.CLOSE_SYSTEM
					&& type != NotificationTypes.SWIPE_LEFT
					&& type != NotificationTypes.SWIPE_RIGHT) {
				ret = R.drawable.icon_message_type_notice;
			}
		} catch (Exception e) {
			ret = R.drawable.icon_message_type_notice;
		}
		return ret;
	}

	/**
	 * Returns the current update info only when its version code is above the installed one and
	 * its strategy equals the requested one. Strategies 40 and 10 then always pass. Strategy 30
	 * passes while AppPrefs.canShowWithLimit allows its key with a limit of 2, and 20 needs
	 * isAppUpgraded and canShow on the feed-update key. Any exception, such as missing info or a
	 * non-numeric version, gives null.
	 */
	public static UpdateInfo findUpdate(Context context, int strategy) {
		UpdateInfo ret = null;
		try {
			UpdateInfo info = UpdateManager.getInstance().getUpdateInfo();
			int version = Integer.valueOf(info.version);
			if (info == null || AppVersion.getVersionCode(context) >= version
					|| strategy != info.strategy)
				return null;
			if (strategy == 40) {
				ret = info;
			} else if (strategy == 30) {
				if (AppPrefs.canShowWithLimit("guide.show_update", 2)) {
					ret = info;
				}
			} else if (strategy == 20) {
				if (AppPrefs.isAppUpgraded()
						&& AppPrefs.canShow("guide.show_feed_update")) {
					ret = info;
				}
			} else if (strategy == 10) {
				ret = info;
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	/**
	 * Treats the text as a decimal resource id and resolves it through StringUtils. Text that is
	 * not numeric yields an empty string, not the text itself.
	 */
	static String resolveText(Context context, String content) {
		String ret;
		try {
			int id = Integer.parseInt(content);
			ret = StringUtils.resolveString(context, id);
		} catch (Exception e) {
			ret = "";
		}
		return ret;
	}

	/**
	 * The type is passed to findUpdate as the strategy. Only 30 and 20 record the guide as shown,
	 * and only while findUpdate would still return the update.
	 */
	public static void dismissGuide(Context context, int type) {
		UpdateInfo info = findUpdate(context, type);
		if (info != null) {
			if (type == 30) {
				AppPrefs.tryShow("guide.show_update");
			} else if (type == 20) {
				AppPrefs.tryShow("guide.show_feed_update");
			}
		}
	}

	/**
	 * Builds a type 7 item with id 0, count 1 and the current time. The resource ids go into title
	 * and content as decimal strings and the guide kind goes into sender, which iconForType,
	 * onItemClick and isDismissable parse later. LocalBroadcastManager delivers the item only
	 * within this process.
	 */
	static void sendGuideBroadcast(Context context, int guideType, int titleId,
			int contentId) {
		MessageItem item = new MessageItem(7);
		item.setId(Integer.toString(0));
		item.setTitle(Integer.toString(titleId));
		item.setContent(Integer.toString(contentId));
		item.setSender(Long.toString(guideType));
		item.setCount(1);
		item.setTime(System.currentTimeMillis());
		final Intent intent = MessageItem.toIntent(item);
		intent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static boolean hasInitialLockerGuide(Context context) {
		boolean ret = false;
		return ret;
	}

	/**
	 * Shows the no-new-version toast when there is no update info or its version code is not above
	 * the installed one (installed 12, info "12"); otherwise it starts the update screen. A
	 * non-numeric version is only printed.
	 */
	static void openUpdate(Context context) {
		UpdateInfo info = UpdateManager.getInstance().getUpdateInfo();
		if (info == null) {
			CommonUtils.showToast(context, R.string.lbl_no_new_version);
		} else {
			try {
				int version = Integer.valueOf(info.version);
				if (version <= AppVersion.getVersionCode(context)) {
					CommonUtils.showToast(context, R.string.lbl_no_new_version);
				} else {
					AppHomeActivity.startUpdate(context, info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same gate as findUpdate. Strategies 30 and 20 record the guide as shown before
	 * opening the update, 40 opens it without recording, and 10 does nothing.
	 */
	public static void handleGuideAction(Context context, int type) {
		UpdateInfo info = findUpdate(context, type);
		if (info != null) {
			if (type == 40) {
				openUpdate(context);
			} else if (type == 30) {
				AppPrefs.tryShow("guide.show_update");
				openUpdate(context);
			} else if (type == 20) {
				AppPrefs.tryShow("guide.show_feed_update");
				openUpdate(context);
			}
		}
	}

	/**
	 * Posts the swipe-left guide when AppPrefs.isDisabled is true for its key and returns whether
	 * it posted. The same key goes to setFlagOnce when that row is selected or clicked.
	 */
	public static boolean hasDismissedGuide(Context context) {
		boolean ret = false;
		if (AppPrefs.isDisabled("guide.show_swipe_left")) {
			sendGuideBroadcast(context, NotificationTypes.SWIPE_LEFT,
					R.string.lbl_guide_swipe_title,
					R.string.lbl_guide_swipe_left);
			ret = true;
		}
		return ret;
	}

	/**
	 * Swipe-right counterpart of the method above, with its own key.
	 */
	public static boolean hasDelayedGuide(Context context) {
		boolean ret = false;
		if (AppPrefs.isDisabled("guide.show_swipe_right")) {
			sendGuideBroadcast(context, NotificationTypes.SWIPE_RIGHT,
					R.string.lbl_guide_swipe_title,
					R.string.lbl_guide_swipe_right);
			ret = true;
		}
		return ret;
	}

	public static boolean hasRemoveLockerGuide(Context context) {
		return false;
	}

	public static boolean hasCloseGuide(Context context) {
		boolean ret = false;
		return ret;
	}

	/**
	 * Repeats the strategy 20 checks that findUpdate already makes, then posts the update guide.
	 * It returns false whenever the current update info uses another strategy.
	 */
	public static boolean hasUpdateGuide(Context context) {
		boolean ret = false;
		UpdateInfo info = findUpdate(context, 20);
		if (info != null && AppPrefs.isAppUpgraded()
				&& AppPrefs.canShow("guide.show_feed_update")) {
			sendGuideBroadcast(context, NotificationTypes.UPDATE,
					R.string.lbl_guide_update_title,
					R.string.lbl_guide_update_content);
			ret = true;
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
				LegacyNotificationViewHolder.class);

		if (convertView == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.list_item_message_guide, null);
			LegacyNotificationViewHolder holder = new LegacyNotificationViewHolder(
					this);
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
		LegacyNotificationViewHolder holder = (LegacyNotificationViewHolder) convertView
				.getTag();

		// The icon is set as a background, not an image, and depends on the item's kind.
		holder.icon.setBackgroundResource(iconForType(item));
		// Title and content hold resource ids as text, so they are resolved before display;
		// literal text resolves to an empty string first.
		holder.title
				.setText(StringUtils.toDisplayString(resolveText(context, item.getTitle())));
		holder.time.setText(ScreenUtils
				.formatTime(item.getTime()));
		holder.content.setText(StringUtils
				.toDisplayString(resolveText(context, item.getContent())));
		holder.count.setText(StringUtils.formatCount(item.getCount()));
		MessageAdapter.setGuideIcons(convertView,
				R.drawable.icon_message_view, 0);
		return convertView;
	}

	void openHome(Context context) {
		Intent intent = new Intent(context, AppHomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void refresh(MessageAdapter adapter) {

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void updateView(MessageAdapter adapter, int position,
			View convertView, ViewGroup parent, boolean selected) {
		if (!selected) {
			MessageItem item = (MessageItem) adapter.getItem(position);
			LegacyNotificationViewHolder holder = (LegacyNotificationViewHolder) convertView
					.getTag();
			holder.icon.setBackgroundResource(iconForType(item));
			holder.title.setText(StringUtils.toDisplayString(resolveText(context,
					item.getTitle())));
			holder.time.setText(ScreenUtils
					.formatTime(item.getTime()));
			holder.content.setText(StringUtils.toDisplayString(resolveText(context,
					item.getContent())));
			holder.count.setText(StringUtils.formatCount(item.getCount()));
		}
	}

	@Override
	public void onItemSelected(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {
		// Selecting a row records its kind: feed, update and close-system guides go through
		// tryShow, and swipe guides through setFlagOnce. A non-numeric sender is ignored without
		// any message.
		MessageItem item = (MessageItem) adapter.getItem(position);
		try {
			int type = Integer.parseInt(item.getSender());
			if (type == NotificationTypes.TYPE_EMAIL) {
				AppPrefs.tryShow("guide.show_feed_email");
			} else if (type == NotificationTypes.TYPE_FACEBOOK) {
				AppPrefs.tryShow("guide.show_feed_facebook");
			} else if (type == NotificationTypes.TYPE_TWITTER) {
				AppPrefs.tryShow("guide.show_feed_twitter");
			} else if (type == NotificationTypes.UPDATE) {
				AppPrefs.tryShow("guide.show_feed_update");
			} else if (type == NotificationTypes.CLOSE_SYSTEM) {
				AppPrefs.tryShow("guide.show_close_system");
			} else if (type == NotificationTypes.SWIPE_LEFT) {
				AppPrefs.setFlagOnce("guide.show_swipe_left");
			} else if (type == NotificationTypes.SWIPE_RIGHT) {
				AppPrefs.setFlagOnce("guide.show_swipe_right");
			}
		} catch (Exception e) {
		}

	}

	@Override
	public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
		boolean ret = false;
		MessageItem item = MessageItem.fromIntent(intent);
		// Type 7 items are always inserted at the top, so posting the same guide twice gives two
		// rows.
		if (item != null && item.getType() == 7) {
			ret = true;
			adapter.getItems().add(0, item);
		}
		return ret;
	}

	@Override
	public boolean isDismissable(MessageItem item) {
		// Only swipe guides (kinds 100 and 101) report false. Every other item can be dismissed,
		// including one whose sender does not parse.
		boolean ret = true;
		if (item != null && item.getType() == 7) {
			try {
				int type = Integer.parseInt(item.getSender());
				if (type == NotificationTypes.SWIPE_LEFT
						|| type == NotificationTypes.SWIPE_RIGHT) {
					ret = false;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	@Override
	public void onItemClick(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {
		// Feed kinds do nothing. Update records and opens the update, close-system records and
		// opens PasswordMainSettingActivity, and swipe kinds set their flag and open home.
		// Exceptions from parsing or from starting an activity are swallowed.
		MessageItem item = (MessageItem) adapter.getItem(position);
		try {
			int type = Integer.parseInt(item.getSender());
			if (type == NotificationTypes.TYPE_EMAIL
					|| type == NotificationTypes.TYPE_FACEBOOK
					|| type == NotificationTypes.TYPE_TWITTER) {
				// Feed guides have no click action.
			} else if (type == NotificationTypes.UPDATE) {
				AppPrefs.tryShow("guide.show_feed_update");
				openUpdate(context);
			} else if (type == NotificationTypes.CLOSE_SYSTEM) {
				AppPrefs.tryShow("guide.show_close_system");
				openSettings(context);
			} else if (type == NotificationTypes.SWIPE_LEFT) {
				AppPrefs.setFlagOnce("guide.show_swipe_left");
				openHome(context);
			} else if (type == NotificationTypes.SWIPE_RIGHT) {
				AppPrefs.setFlagOnce("guide.show_swipe_right");
				openHome(context);
			}
		} catch (Exception e) {
		}
	}

	void openSettings(Context context) {
		Intent intent = new Intent(context, PasswordMainSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
