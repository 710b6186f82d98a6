/*
 * Handles two broadcasts. A self-sent one, whose action is WallPaperPrepareService's class name,
 * starts fetching default wallpapers if its "time" extra is fresh. Connectivity changes ask
 * WallPaperHelper to prepare the next wallpaper.
 */
package com.rendalia.lockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

import unnamed.LogUtil;
import unnamed.WallPaperHelper;

public class NetworkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.info("NetworkStatusReceiver", "net work status change:action-"+action);
        if (WallPaperPrepareService.class.getName().equals(action)){
            // A missing "time" extra defaults to Long.MAX_VALUE, which makes the gap a huge
            // negative number whose absolute value is far above 500, so no fetch starts.
            long oriTime = intent.getLongExtra("time", Long.MAX_VALUE);
            long gapTime = System.currentTimeMillis() - oriTime;
            LogUtil.info("NetworkStatusReceiver", "gapTime is " + Math.abs(gapTime));
            // Only a broadcast delivered within 500 ms of its timestamp triggers the fetch. For
            // example, time 1000 with now 1300 gives 300 and fetches, while now 1600 gives 600 and
            // does not.
            if (Math.abs(gapTime) < 500) {
                WallPaperPrepareService.startFetchDefaultPapers(context);
            }
        }else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            WallPaperHelper.prepareNextWallPaper(context);
        }
    }
}
