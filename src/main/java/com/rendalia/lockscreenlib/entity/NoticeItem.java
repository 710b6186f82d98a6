/*
 * Carries one posted notification (id, priority, post time, title, text, tag, source package and
 * the Notification object itself) as a Parcelable so it can ride in an Intent extra. fromIntent
 * reads it back under the same extra key that NLService writes it with. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.rendalia.lockscreenlib.entity;

import android.app.Notification;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NoticeItemCreator;

public class NoticeItem implements Parcelable {
	public long notificationId=0;
	public String title="";
	public String text="";    
	public String packageName="";
	public String tag="";
	public int priority=0;
	public long postTime=System.currentTimeMillis();
	public Notification notification;
	
	public NoticeItem() {
		
	}
	
	public static NoticeItem fromIntent(Intent intent)
	{
		// Intent.getParcelableExtra returns null when no extra exists under this key, so callers
		// must handle a null item.
		return intent.getParcelableExtra("com.avazu.lockscreenlib.KEY_NF_NOTOCE_BUDLE");
	}
		
	//=============== implemente Parcelable ===========================

	public int describeContents() {
		return 0;
	}

	/**
	 * The order is id, priority, post time, the four strings, then the Notification; any change
	 * here needs the same change in the Parcel constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(notificationId);
		dest.writeInt(priority);
		dest.writeLong(postTime);
		dest.writeString(title);
		dest.writeString(text);
		dest.writeString(tag);
		dest.writeString(packageName);
		dest.writeParcelable(notification, flags);
	}

	public static final Creator<NoticeItem> CREATOR = new NoticeItemCreator();

	public NoticeItem(Parcel in) {
		notificationId=in.readLong();
		priority=in.readInt();
		postTime=in.readLong();
		title=in.readString();
		text=in.readString();
		tag=in.readString();
		packageName=in.readString();
		notification=in.readParcelable(Notification.class.getClassLoader());;
	}
}
