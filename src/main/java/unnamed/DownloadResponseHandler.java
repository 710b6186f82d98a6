/*
 * Turns a file download's callbacks into notifications for one DownloadTask and stops the owning
 * DownloadService when the transfer ends. Progress notifications are thinned by percent steps. A
 * failure shows a network-problem notification and deletes the partly written file, and both
 * success and failure call stopSelf.
 */
package unnamed;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.downloadmanager.DownloadService;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class DownloadResponseHandler extends FileAsyncHttpResponseHandler {

    final DownloadService service;
    private final DownloadTask task;
    private final long fileSize;
    /**
     * Percent shown by the last progress notification; it starts at 0 and changes only when a
     * notification is posted.
     */
    private int lastPercent;

    public DownloadResponseHandler(DownloadService service, File file, DownloadTask task, long fileSize) {
        super(file);
        this.service = service;
        this.task = task;
        this.fileSize = fileSize;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        DownloadNotifier.notifyFailure(DownloadService.getNotificationManager(service), DownloadService.getServiceContext(service),
                task.id, service.getString(R.string.network_problem), task);
        if (file != null && file.exists()) {
            // Removes the incomplete file so nothing partial is left at the target path.
            file.delete();
        }

        // The no-argument stopSelf stops the whole service, not just this download.
        service.stopSelf();
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // Float math avoids integer division, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25. With a
        // totalSize of 0 and some bytes written, the division gives Infinity, which casts to
        // Integer.MAX_VALUE.
        int percent = (int) (bytesWritten * 1.f / totalSize * 100);
        // max 50 notifications, 2 percent per notification
        if (percent - lastPercent >= 2) {
            // Passes the fileSize given to the constructor, not the totalSize of this callback.
            DownloadNotifier.showProgress(DownloadService.getNotificationManager(service), DownloadService.getServiceContext(service),
                    task.id, task, percent, fileSize);
            lastPercent = percent;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        DownloadNotifier.notifySuccess(DownloadService.getNotificationManager(service), DownloadService.getServiceContext(service),
                task.id, task);
        service.stopSelf();
    }
}
