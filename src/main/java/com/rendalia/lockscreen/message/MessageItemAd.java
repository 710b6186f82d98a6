/*
 * Ad message item that expires a set number of milliseconds after it is built and can round-trip
 * through an Intent. The two-argument constructor stamps the creation time, and isTimeout compares
 * elapsed time against the timeout. toIntent and fromIntent copy the message fields, the ad flag
 * and the ad network type under fixed extra keys.
 */
package com.rendalia.lockscreen.message;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageItemAd extends MessageItem {
	public static Logger logger = LoggerFactory.getLogger("RecentDataMgr");

	public Object payload;
	private long timestamp;
	private long timeout;

	/**
	 * 0: INMOBI, 1: FACEBOOK, 2: APX
	 */
	private int type = 3;

	private int adFlag;

	/**
	 * Leaves timestamp and timeout at zero, so for an item built here, as fromIntent does,
	 * isTimeout returns true at once: current time minus 0 is never below 0.
	 */
	public MessageItemAd() {

	}

	public MessageItemAd(int adType, long timeout) {
		super(6);
		this.type = adType;
		this.timeout = timeout;
		// The timeout window is measured from construction.
		this.timestamp = System.currentTimeMillis();
	}

	public static Intent toIntent(MessageItemAd messageItem) {
		Intent intent = new Intent();
		intent.putExtra("type", messageItem.getType());
		intent.putExtra("id", messageItem.getId());
		intent.putExtra("title", messageItem.getTitle());
		intent.putExtra("content", messageItem.getContent());
		intent.putExtra("html", messageItem.getHtml());
		intent.putExtra("count", messageItem.getCount());
		intent.putExtra("sender", messageItem.getSender());
		intent.putExtra("time", messageItem.getTime());
		intent.putExtra("sessionId", messageItem.getSessionId());
		intent.putExtra("data", messageItem.getData());
		intent.putExtra("addata", messageItem.getAdFlag());
		// The ad network type goes under its own key because "type" already carries the superclass
		// message type from getType().
		intent.putExtra("adType", messageItem.type);
		// Items are copied into an ArrayList because the extra takes an ArrayList of Parcelables.
		intent.putParcelableArrayListExtra("items", new ArrayList<Parcelable>(messageItem.getItems()));
		return intent;
	}
	
	public static MessageItemAd fromIntent(Intent intent) {
		MessageItemAd messageItem = new MessageItemAd();
		// Missing extras fall back to type -1, count 1, time 0, ad flag 0 and ad network type 3.
		messageItem.setType(intent.getIntExtra("type", -1));
		messageItem.setId(intent.getStringExtra("id"));
		messageItem.setTitle(intent.getStringExtra("title"));
		messageItem.setContent(intent.getStringExtra("content"));
		messageItem.setHtml(intent.getStringExtra("html"));
		messageItem.setCount(intent.getIntExtra("count", 1));
		messageItem.setSender(intent.getStringExtra("sender"));
		messageItem.setTime(intent.getLongExtra("time", 0));
		messageItem.setSessionId(intent.getStringExtra("sessionId"));
		messageItem.setData(intent.getParcelableExtra("data"));
		messageItem.setItems(intent.getParcelableArrayListExtra("items"));
		messageItem.setAdFlag(intent.getIntExtra("addata", 0));
		messageItem.type = intent.getIntExtra("adType", 3);
		return messageItem;
	}

	/**
	 * Example: timestamp 10,000 and timeout 5,000 give true from time 15,000 on. Only network
	 * types 0, 1 and 2 are logged, so the default type 3 times out silently.
	 */
	public boolean isTimeout() {
		long currentTime = System.currentTimeMillis();
		boolean timeoutFlag = currentTime - timestamp >= timeout;
		if (timeoutFlag){
			switch (type){
				case 0:
					logger.debug("超时 : INMOBI title "+title);
					break;
				case 1:
					logger.debug("超时 : FACEBOOK title " + title);
					break;
				case 2:
					logger.debug("超时 : APX title " + title);
					break;
			}
		}
		return timeoutFlag;
	}
	public int getAdFlag() {
		return adFlag;
	}

	public void setAdFlag(int adFlag) {
		this.adFlag = adFlag;
	}
}
