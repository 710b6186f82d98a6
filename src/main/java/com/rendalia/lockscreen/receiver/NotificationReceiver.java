/*
 * Filters notification broadcasts. It rebuilds a NoticeItem from the intent and keeps it only if
 * it has a package name, NotificationManager2 accepts that package, and it carries a notification.
 * Kept items go to NotificationManager2.processNotice.
 */
package com.rendalia.lockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreenlib.entity.NoticeItem;

import unnamed.Analytics;
import unnamed.NotificationManager2;
import unnamed.StringUtils;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NoticeItem item = NoticeItem.fromIntent(intent);
		String packageName = item.packageName;
		if (!StringUtils.isEmpty(packageName)) {

			boolean shouldReceive = false;
			// If the package check throws, the error goes to Analytics and the item is dropped
			// rather than processed unchecked.
			try {
				shouldReceive = NotificationManager2.getInstance().shouldReceive(packageName);
			} catch (Exception e) {
				Analytics.logException(e, false);
				e.printStackTrace();
				return;
			}
			if (!shouldReceive) {
				// not in target packages, ignore
				return;
			}
			if (item.notification == null) {
				return;
			}
			// Processing exceptions are logged but do not leave onReceive.
			try {
				NotificationManager2.processNotice(item);
			} catch (Exception e) {
				Analytics.logException(e, false);
			}
		}
	}
}
