/*
 * Server-pushed notifications stored as rows of the xUtils table "remote_notification", keyed by a
 * string id, and passed between components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order. The static helpers load the
 * newest rows of one type, delete a row by id, and resolve a drawable for an icon name. Database
 * errors are logged, not thrown, so callers get an empty list or no change.
 */
package com.rendalia.lockscreen.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbHolder;
import unnamed.LogUtil;
import unnamed.RemoteNotificationCreator;

/**
 * A notification that the server pushed: a feed row, or an alert on the lock screen or on the
 * settings screen. They are kept in the app's database until shown and dismissed.
 */
@Table(name = "remote_notification")
public class RemoteNotification implements Parcelable, Unobfuscatable {
    /**
     * Stored in the type column; loadType selects rows by one of these values.
     */
    public static final int TYPE_FEED = 1;
    public static final int TYPE_ALERT_LOCK = 2;
    public static final int TYPE_ALERT_SETTING = 3;
    /**
     * The factory Android finds by the name CREATOR when rebuilding this class from a Parcel.
     */
    public static final Creator<RemoteNotification> CREATOR = new RemoteNotificationCreator();

    /**
     * Primary key; remove deletes the rows whose id matches.
     */
    @Id(column = "id")
    private String id;
    private int type;
    private String title;
    private String content;
    private String icon;
    private String link;
    private String params;
    private String textCancel;
    private String textConfirm;
    private boolean unlockClear;
    private long receiveTime;

    /**
     * The no-argument constructor lets the database library build row objects by reflection.
     */
    public RemoteNotification() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; unlockClear comes back from an
     * int, where any value other than 0 means true.
     */
    public RemoteNotification(Parcel in) {
        id = in.readString();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        icon = in.readString();
        link = in.readString();
        params = in.readString();
        textCancel = in.readString();
        textConfirm = in.readString();
        unlockClear = in.readInt() != 0;
        receiveTime = in.readLong();
    }

    /** The newest stored notifications of a type, at most limit of them. */
    public static List<RemoteNotification> loadType(int type, int limit) {
        List<RemoteNotification> list = new ArrayList<RemoteNotification>();
        try {
            List<RemoteNotification> found = DbHolder.getInstance().getDbUtils().findAll(
                    Selector.from(RemoteNotification.class).where("type", "=", type).orderBy("receiveTime", true));
            if (found != null) {
                // Keeps the first limit rows. For example, 5 rows with limit 3 keeps the 3 newest,
                // and limit 10 keeps all 5. A negative limit makes subList throw, which the catch
                // turns into an empty list.
                list.addAll(found.subList(0, Math.min(limit, found.size())));
            }
        } catch (Exception e) {
            // Any failure, including the database query itself, yields the empty list rather than
            // an exception.
            LogUtil.error("RemoteNotification", "loadType failed: " + e);
        }
        return list;
    }

    public static void remove(RemoteNotification notification) {
        try {
            // Deletes every row with this id; a failure, including a null notification, is only
            // logged.
            DbHolder.getInstance().getDbUtils().delete(RemoteNotification.class,
                    WhereBuilder.b("id", "=", notification.id));
        } catch (Exception e) {
            LogUtil.error("RemoteNotification", "remove failed: " + e);
        }
    }

    /** The icon named by the notification among the app's drawables, else the feed's default. */
    public static Drawable loadIcon(Context context, String icon) {
        // getIdentifier returns 0 when no drawable has that name, and a null name skips the
        // lookup; both cases fall back to icon_message_view.
        int resId = icon == null ? 0 : context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return context.getResources().getDrawable(resId != 0 ? resId : R.drawable.icon_message_view);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getParams() {
        return params;
    }

    public String getTextCancel() {
        return textCancel;
    }

    public String getTextConfirm() {
        return textConfirm;
    }

    public boolean isUnlockClear() {
        return unlockClear;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(icon);
        dest.writeString(link);
        dest.writeString(params);
        dest.writeString(textCancel);
        dest.writeString(textConfirm);
        // Written as 1 or 0 to match the != 0 test in the Parcel constructor.
        dest.writeInt(unlockClear ? 1 : 0);
        dest.writeLong(receiveTime);
    }
}
