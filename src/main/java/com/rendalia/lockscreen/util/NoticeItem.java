/*
 * Carries one notification's key, kind, post time, texts, package name and Notification object as
 * a Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them. fromIntent pulls an instance out of an intent extra.
 */
package com.rendalia.lockscreen.util;

import android.app.Notification;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NoticeItemCreator;

public class NoticeItem implements Parcelable {

    public long key = 0;
    public int kind = 0;
    /**
     * Defaults to the creation time when not set.
     */
    public long postTime = System.currentTimeMillis();
    public String title = "";
    public String text = "";
    public String ticker = "";
    public String packageName = "";
    public Notification notification;

    public static final Parcelable.Creator<NoticeItem> CREATOR = new NoticeItemCreator();


    public NoticeItem() {
    }

    /**
     * The read order must mirror writeToParcel; reordering either side shifts every later field.
     */
    public NoticeItem(Parcel source) {
        key = source.readLong();
        kind = source.readInt();
        postTime = source.readLong();
        title = source.readString();
        text = source.readString();
        ticker = source.readString();
        packageName = source.readString();
        // Notification's class loader is passed so the nested parcelable can be rebuilt.
        notification = source.readParcelable(Notification.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(key);
        dest.writeInt(kind);
        dest.writeLong(postTime);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(ticker);
        dest.writeString(packageName);
        dest.writeParcelable(notification, flags);
    }

    public static NoticeItem fromIntent(Intent intent) {
        // Returns null when the intent has no extra under this key.
        return intent.getParcelableExtra("com.avazu.lockscreenlib.KEY_NF_NOTOCE_BUDLE");
    }
}
