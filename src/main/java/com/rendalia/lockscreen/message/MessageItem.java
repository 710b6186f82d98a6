/*
 * Carries one lock screen message: its type, ids, texts, sender, time, count, swipe flag, an
 * optional Parcelable payload and a list of Parcelables. It can be packed into and read from
 * Intent extras, and written to and read from a Parcel. Each pair of methods must list the fields
 * in the same order and under the same keys.
 */
package com.rendalia.lockscreen.message;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MessageItemCreator;

public class MessageItem implements Parcelable {
	public static final Creator<MessageItem> CREATOR = new MessageItemCreator();
	
    /**
     * Copies every field except swipeEnabled into extras; the items list is copied into a new
     * ArrayList.
     */
    public static Intent toIntent(MessageItem item)
    {
    	final Intent intent1 = new Intent();
    	intent1.putExtra("type", item.getType());
    	intent1.putExtra("id", item.getId());
    	intent1.putExtra("title", item.getTitle());
    	intent1.putExtra("content", item.getContent());
    	intent1.putExtra("html", item.getHtml());
    	intent1.putExtra("count", item.getCount());
    	intent1.putExtra("sender", item.getSender());
    	intent1.putExtra("time", item.getTime());
    	intent1.putExtra("sessionId", item.getSessionId());
		intent1.putExtra("data", item.getData());
		intent1.putParcelableArrayListExtra("items", new ArrayList<Parcelable>(item.getItems()));
    	return intent1;
    }

    /**
     * Missing extras fall back to type -1, count 1 and time 0. swipeEnabled keeps its default of
     * true, because the intent never carries it.
     */
    public static MessageItem fromIntent(Intent intent)
    {
        MessageItem item = new MessageItem();
        item.setType(intent.getIntExtra("type", -1));
        item.setId(intent.getStringExtra("id"));
        item.setTitle(intent.getStringExtra("title"));
        item.setContent(intent.getStringExtra("content"));
        item.setHtml(intent.getStringExtra("html"));
        item.setCount(intent.getIntExtra("count", 1));
        item.setSender(intent.getStringExtra("sender"));
        item.setTime(intent.getLongExtra("time", 0L));
        item.setSessionId(intent.getStringExtra("sessionId"));
        item.setData(intent.getParcelableExtra("data"));
        item.setItems(intent.<Parcelable>getParcelableArrayListExtra("items"));
        return item;
    }

    int type;
	long time;
	String id;
	String sessionId;
	String title;
	String content;
	String html;
	String sender;
	int count;
	/**
	 * Defaults to true, so new items can be swiped unless setSwipeEnabled(false) is called.
	 */
	boolean swipeEnabled = true;
	Parcelable data;
	/**
	 * Starts as an empty list, so the default constructor never leaves it null.
	 */
	List<Parcelable> parcelables = new ArrayList<Parcelable>();

	public MessageItem() {
	}

	public int getType() {
		return type;
	}

	public long getTime() {
		return time;
	}

	public Parcelable getData() {
		return data;
	}

	public String getId() {
		return id;
	}
	public List<Parcelable> getItems() {
		return parcelables;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setData(Parcelable data) {
		this.data = data;
	}

	public void setId(String id) {
		this.id = id;
	}
	public void setItems(List<Parcelable> parcelables) {
		this.parcelables = parcelables;
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	public boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	// Swiping stays enabled by default.
	public MessageItem(int type) {
		this.type = type;
	}
	
    /**
     * Reads the fields in exactly the order writeToParcel writes them: type, id, swipe flag,
     * title, content, html, count, sender, time, sessionId, data, then the array.
     */
    public MessageItem(Parcel in) {
    	this.type = in.readInt();
    	this.id = in.readString();
    	this.swipeEnabled = in.readInt() != 0;
    	
    	this.title = in.readString();
    	this.content = in.readString();
    	this.html = in.readString();
    	this.count = in.readInt();
    	this.sender = in.readString();
    	this.time = in.readLong();
    	this.sessionId = in.readString();
    	this.data = in.readParcelable(MessageItem.class.getClassLoader());
    	// Arrays.asList yields a fixed-size list backed by the array, so the items list of a
    	// parcelled copy cannot grow or shrink.
    	this.parcelables = Arrays.asList(in.readParcelableArray(MessageItem.class.getClassLoader()));
    }

	public int getCount() {
		return count;
	}
	
	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	/**
	 * Any field added here must be read at the same point in the Parcel constructor, or every
	 * later read is shifted.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.type);
        out.writeString(this.id);
        // The boolean is written as an int because it is read back with readInt() != 0.
        out.writeInt(this.swipeEnabled ? 1 : 0);

        out.writeString(this.title);
        out.writeString(this.content);
        out.writeString(this.html);
        out.writeInt(this.count);
        out.writeString(this.sender);
        out.writeLong(this.time);
        out.writeString(this.sessionId);
        out.writeParcelable(this.data, flags);
        out.writeParcelableArray(this.parcelables.toArray(new Parcelable[this.parcelables.size()]), flags);
	}
}
