/*
 * Static helpers that carry a DownloadTask between components through Intent extras and keep its
 * notification current. startDownload writes the task into an Intent for DownloadService, and
 * taskFromIntent reads it back with the same keys. showProgress replaces one ongoing notification
 * per id. Success or failure cancels that notification and broadcasts the task.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.downloadmanager.DownloadService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadNotifier {

    /**
     * Returns null unless path and url are present and id is nonzero, because 0 is also the
     * default when the extra is missing. A missing title is allowed and leaves fileName null.
     */
    public static DownloadTask taskFromIntent(Intent intent) {
        DownloadTask task = null;
        String path = intent.getStringExtra("path");
        String url = intent.getStringExtra("url");
        int id = intent.getIntExtra("id", 0);
        String fileName = intent.getStringExtra("title");

        if (path != null && url != null && id != 0) {
            task = new DownloadTask();
            task.url = url;
            task.savePath = path;
            task.id = id;
            task.fileName = fileName;
        }
        return task;
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatTime(long remain) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(remain));
    }

    public static void notifySuccess(NotificationManager manager, Context context, int notificationId, DownloadTask task) {
        manager.cancel(notificationId);

        broadcastSuccess(context, task);
    }

    public static void showProgress(NotificationManager manager, Context context, int notificationId, DownloadTask task, int progress,
                                    long remain) {
        // The ticker text names the file. Reposting under the same notificationId replaces the
        // earlier progress notification rather than stacking a new one.
        Notification notification = new Notification(R.drawable.icon_downloading, task.fileName
                + " start to download.", System.currentTimeMillis());
        // FLAG_ONGOING_EVENT stops the user from swiping the notification away while it is posted.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_download_service);
        contentView.setTextViewText(R.id.txtTitle, task.fileName);
        contentView.setTextViewText(R.id.txtTime, formatTime(remain));
        contentView.setTextViewText(R.id.txtProgress, progress + "%");
        // The maximum is 100, so progress is a percentage; for example, 42 fills 42% of the bar
        // and the text reads "42%".
        contentView.setProgressBar(R.id.pb, 100, progress, false);
        notification.contentView = contentView;
        manager.notify(notificationId, notification);
    }

    public static void notifyFailure(NotificationManager manager, Context context, int notificationId, String fileName, DownloadTask task) {
        manager.cancel(notificationId);
        broadcastFailure(context, task);
    }

    public static void startDownload(Context context, DownloadTask req) {
        Intent intent = new Intent(context, DownloadService.class);
        putTaskExtras(intent, req);
        context.startService(intent);
    }

    /**
     * These keys must stay identical to the ones taskFromIntent reads, or tasks cannot round trip
     * through an Intent.
     */
    private static void putTaskExtras(Intent intent, DownloadTask req) {
        intent.putExtra("url", req.url);
        intent.putExtra("path", req.savePath);
        intent.putExtra("id", req.id);
        intent.putExtra("title", req.fileName);
    }

    private static void broadcastSuccess(Context context, DownloadTask req) {
        Intent successIntent = new Intent();
        // Receivers match on this action string and read the task from the same extras.
        successIntent.setAction("ACTION_DOWNLOAD_SUCCESS");
        putTaskExtras(successIntent, req);
        context.sendBroadcast(successIntent);
    }

    private static void broadcastFailure(Context context, DownloadTask req) {
        Intent intent = new Intent();
        intent.setAction("ACTION_DOWNLOAD_FAILURE");
        putTaskExtras(intent, req);
        context.sendBroadcast(intent);
    }
}
