/*
 * Started service that downloads one file per incoming task. onStartCommand turns the intent into
 * a DownloadTask, and startDownload posts a progress notification at 0 and issues an asynchronous
 * HTTP GET. The GET's handler writes to the task's save path. The static accessors let that
 * handler reach the notification manager and context. lastUrl holds the most recent URL, so a
 * repeated start for the same URL is ignored.
 */
package com.rendalia.lockscreen.downloadmanager;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;

import unnamed.DownloadNotifier;
import unnamed.DownloadResponseHandler;
import unnamed.DownloadTask;

public class DownloadService extends Service {

  private NotificationManager notificationManager;
  private Context context;
  private String lastUrl;

  public static NotificationManager getNotificationManager(DownloadService s) {
    return s.notificationManager;
  }

  public static Context getServiceContext(DownloadService s) {
    return s.context;
  }

  private void startDownload(final DownloadTask task) {
    AsyncHttpClient client = new AsyncHttpClient();
    // One timestamp is shared by the first notification and the response handler, so both measure
    // from the same start.
    long now = System.currentTimeMillis();
    DownloadNotifier.showProgress(notificationManager, context, task.id, task, 0, now);
    // Recorded before the request, so a second start for this URL is skipped even while the first
    // is still running.
    lastUrl = task.url;
    // The call returns at once; progress and completion are left to the handler, which gets this
    // service, the file, the task and the start time.
    client.get(task.url, new DownloadResponseHandler(this, new File(task.savePath), task, now));
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Not bindable; work arrives only through started intents.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    context = this;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    int ret = super.onStartCommand(intent, flags, startId);
    // A restarted service can receive a null intent, which is skipped here.
    if (intent != null) {
      DownloadTask task = DownloadNotifier.taskFromIntent(intent);
      // Only the last URL is compared. For example, tasks for A, then B, then A again start A
      // twice.
      if (task != null && !task.url.equals(lastUrl)) {
        startDownload(task);
      }

    }
    return ret;
  }

}
