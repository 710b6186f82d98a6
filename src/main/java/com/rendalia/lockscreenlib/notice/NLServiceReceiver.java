/*
 * Answers a query broadcast by re-sending every notification the listener service currently shows,
 * one broadcast each through NLService.broadcastNotification; other actions are only logged.
 */
package com.rendalia.lockscreenlib.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.util.Log;

// Handle query of active notifications
public class NLServiceReceiver extends BroadcastReceiver {
    final NLService service;
    public NLServiceReceiver(NLService service){
        this.service=service;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action stop here, before logging, so the log only shows actions.
        if(intent == null || intent.getAction()==null) {
            return; 
        }
        Log.i("NLService", "onReceive:"+intent.getAction());
        if("com.rendalia.lockscreenlib.notice.QueryActiveNotifications".equals(intent.getAction())){
            // Any exception from reading or re-sending is printed, and the rest of that query's
            // notifications are not sent.
            try{
                StatusBarNotification[] notifications=service.getActiveNotifications();
                // A null or empty array sends nothing.
                if(notifications!=null && notifications.length>0){
                    for(StatusBarNotification sbn:notifications){
                        NLService.broadcastNotification(context,sbn);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            } 
        }
    }
}
