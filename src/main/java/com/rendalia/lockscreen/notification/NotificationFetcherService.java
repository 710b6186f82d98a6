/*
 * Turns notification-change accessibility events from other apps into NoticeItem records and sends
 * each one as a local broadcast inside this process. onServiceConnected subscribes to every event
 * type from every package. onAccessibilityEvent acts only on notification-state changes. It drops
 * events that carry no Notification, and it builds the item but sends nothing while AppUtils
 * reports the service stopped.
 */
package com.rendalia.lockscreen.notification;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.accessibility.AccessibilityEvent;

import com.rendalia.lockscreenlib.entity.NoticeItem;

import unnamed.AppUtils;
import unnamed.LogUtil;

public class NotificationFetcherService extends AccessibilityService {
	private static final String TAG = "NotificationFetcherService";
	
	@Override
	public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
		switch (accessibilityEvent.getEventType()) {
		case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED:
			Notification notification = (Notification) accessibilityEvent
					.getParcelableData();
			if (null == notification) {
				return;
			}

			// Notification.extras exists from API 19, so only there is the Bundle removed from the
			// Notification that rides inside the broadcast item.
			if (Build.VERSION.SDK_INT >= 19) {
				notification.extras = null;
			}

			NoticeItem item = new NoticeItem();
			// An accessibility event exposes no notification id, so -1 is stored instead.
			item.notificationId = -1L;
			item.packageName = accessibilityEvent.getPackageName().toString();

			item.notification = notification;
			item.postTime = accessibilityEvent.getEventTime();

			// The title comes only from the ticker text; when that is null, tag and title keep
			// whatever NoticeItem holds by default.
			if (null != notification.tickerText) {
				item.tag = "";
				item.title = notification.tickerText.toString();
			}

			if (AppUtils.isAccessibilityStopped()) {
				LogUtil.trace(TAG, "stop AccessibilityService broadcast");
				return;
			}

			Intent intent = new Intent("com.avazu.lockscreenlib.KEY_NF_LST_ACTION");
			intent.putExtra("com.avazu.lockscreenlib.KEY_NF_NOTOCE_BUDLE", item);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			break;
		}
	}

	@Override
	public void onInterrupt() {
		System.out.println("onInterrupt");
	}

	@Override
	protected void onServiceConnected() {
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
		info.packageNames = null;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
		setServiceInfo(info);
	}
}
