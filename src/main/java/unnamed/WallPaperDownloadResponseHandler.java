/*
 * Receives the result of one wallpaper download written to a temp file and reports it to its
 * DownloadManager. Failure deletes the partial file, marks the id failed (which starts the next
 * queued id) and shows an error toast. Success checks the size, moves the file to the image path,
 * records it, tells the activity's download queue, and then redraws.
 */
package unnamed;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class WallPaperDownloadResponseHandler extends FileAsyncHttpResponseHandler {
    final DownloadManager manager;
    private final String id;

    WallPaperDownloadResponseHandler(final DownloadManager manager, final File file, final String id) {
        super(file);
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
        manager.markFailed(id);
        CommonUtils.showToast(manager.activity, R.string.wall_paper_download_error);
    }

    @Override
    public void onProgress(final int count, final int total) {
        super.onProgress(count, total);
        // Progress is a whole percent and is passed on only at multiples of 15. For example, 300
        // of 1000 bytes gives 30 and is reported, while 350 gives 35 and is not, which keeps
        // adapter redraws few.
        final int progress = (int) (count * 1.0 / total * 100);
        if (progress % 15 == 0) {
            manager.updateProgress(id, progress);
        }
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final File file) {
        // A file shorter or longer than the announced Content-Length counts as a failed download.
        if (headers != null) {
            for (final Header header : headers) {
                if ("Content-Length".equals(header.getName())) {
                    try {
                        // A value that does not parse is printed and the size check is skipped;
                        // only the first Content-Length header is examined.
                        final int size = Integer.parseInt(header.getValue());
                        if (size != file.length()) {
                            onFailure(0, headers, null, file);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        final String path = WallPaperHelper2.getImagePath(WallPaperConfigActivity.getContext(manager.activity), id);
        file.renameTo(new File(path));
        file.delete();
        // Success leaves failedList alone. The adapter refresh comes last, after the download
        // queue has handled the finished id.
        manager.downloadingList.remove(id);
        manager.startNextInQueue();
        WallPaperHelper.addDownloadFilePath(manager.activity, id);
        WallPaperConfigActivity.getDownloadQueue(manager.activity).onDownloadSuccess(id);
        manager.adapter.notifyDataSetChanged();
    }
}
