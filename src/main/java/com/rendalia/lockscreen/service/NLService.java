/*
 * Relays status-bar notifications to the rest of the app as in-process broadcasts.
 * broadcastNotification packs a StatusBarNotification's id, package name, Notification object and
 * post time into a NoticeItem and sends it with LocalBroadcastManager. Two paths reach it:
 * onNotificationPosted forwards each new notification, and NLServiceReceiver answers a query
 * action by replaying every notification the listener currently holds. NLServiceReceiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.rendalia.lockscreen.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.rendalia.lockscreen.util.NoticeItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Override")
public class NLService extends NotificationListenerService {

    /**
     * Inner receiver, so it can call getActiveNotifications on this service; this one instance is
     * registered and later unregistered.
     */
    NLServiceReceiver notificationReceiver = new NLServiceReceiver();

    static final List<StatusBarNotification> activeNotifications = new ArrayList<StatusBarNotification>();


    /**
     * A null entry or one with no Notification object is skipped. Any exception while building or
     * sending is printed and swallowed, so one bad entry does not stop the replay loop in
     * NLServiceReceiver.
     */
    static void broadcastNotification(Context context, StatusBarNotification sbn) {
        if (sbn != null) {
           Notification notification = sbn.getNotification();
           if (notification != null) {
               try {
                   Intent broadcastIntent = new Intent("com.avazu.lockscreenlib.KEY_NF_LST_ACTION");
                   NoticeItem item = new NoticeItem();
                   item.id = sbn.getId();
                   item.packageName = sbn.getPackageName();
                   item.notification = notification;
                   item.postTime = sbn.getPostTime();
                   broadcastIntent.putExtra("com.avazu.lockscreenlib.KEY_NF_NOTOCE_BUDLE", item);
                   // A local broadcast reaches only receivers registered with
                   // LocalBroadcastManager in this process.
                   LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("NLService", "onCreate");
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.rendalia.lockscreenlib.notice.QueryActiveNotifications");
            // Registered on the service context, not with LocalBroadcastManager, so the query
            // arrives as an ordinary context broadcast. If registration throws, the service keeps
            // running but queries go unanswered.
            registerReceiver(notificationReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("NLService", "onDestroy");
        try {
            // unregisterReceiver throws if the receiver was never registered, as when registration
            // in onCreate failed, so the call is guarded.
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i("NLService", "onNotificationPosted");
        broadcastNotification(this, sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i("NLService", "onNotificationRemoved");
    }

    public class NLServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            Log.i("NLService", "onReceive:" + intent.getAction());
            if ("com.rendalia.lockscreenlib.notice.QueryActiveNotifications".equals(intent.getAction())) {
                try {
                    // Each query takes a fresh snapshot. A null or empty result sends nothing;
                    // otherwise each entry is broadcast in turn through the receiver's context.
                    StatusBarNotification[] activeNotifications = NLService.this.getActiveNotifications();
                    if (activeNotifications != null && activeNotifications.length > 0) {
                       for (StatusBarNotification sbn : activeNotifications) {
                           NLService.broadcastNotification(context, sbn);
                       }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
