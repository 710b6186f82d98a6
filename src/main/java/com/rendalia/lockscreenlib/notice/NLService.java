/*
 * Listens for posted notifications and, for each one, packs its id, source package, post time and
 * Notification into a NoticeItem, which it sends as a local broadcast under ACTION_NOTICE. A
 * receiver for a query action is registered in onCreate and unregistered in onDestroy, so its
 * lifetime follows the service. Removals are only logged.
 */
package com.rendalia.lockscreenlib.notice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.rendalia.lockscreenlib.entity.NoticeItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Override")
public class NLService extends NotificationListenerService {    
    public static final String ACTION_NOTICE = "com.avazu.lockscreenlib.KEY_NF_LST_ACTION";
     
    /**
     * Sends nothing when the StatusBarNotification or its Notification is null. Title, text, tag
     * and priority keep their NoticeItem defaults, and any exception while building or sending is
     * printed and swallowed.
     */
    static void broadcastNotification(Context context, StatusBarNotification sbn){
        if(sbn!=null){
            Notification notify=sbn.getNotification();
            if(notify!=null){
	            try{
	                Intent i = new Intent(ACTION_NOTICE);
	                NoticeItem item=new NoticeItem();
	                item.notificationId=sbn.getId();
	                item.packageName=sbn.getPackageName();	                
	                item.notification=notify;
	                item.postTime=sbn.getPostTime();

	                // This extra key is the one NoticeItem.fromIntent reads. LocalBroadcastManager
	                // delivers the intent only to receivers registered with it inside this app.
	                i.putExtra("com.avazu.lockscreenlib.KEY_NF_NOTOCE_BUDLE", item);
	                LocalBroadcastManager.getInstance(context).sendBroadcast(i);
	            }catch(Exception e){
	                e.printStackTrace();
	            }
            }
        }
    }
    
    // use to listen query request
    NLServiceReceiver queryReceiver=new NLServiceReceiver(this);
        
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("NLService", "onCreate");
        try{
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.rendalia.lockscreenlib.notice.QueryActiveNotifications");
            // The receiver is registered on the service's Context, not with LocalBroadcastManager,
            // so it can hear system-wide broadcasts of this action.
            registerReceiver(queryReceiver, filter);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("NLService", "onDestroy");
        try{
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, for example when registration failed in onCreate; the catch absorbs
            // that.
            unregisterReceiver(queryReceiver);
        }catch(Exception e){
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
    
    static final List<StatusBarNotification> notifications=new ArrayList<StatusBarNotification>();

}
