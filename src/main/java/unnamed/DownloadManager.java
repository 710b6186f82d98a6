/*
 * Runs wallpaper downloads one id at a time for the settings list. enqueueDownload starts an id
 * only when downloadingList is empty and otherwise appends it to queue. Each download goes to a
 * temp path through AsyncHttpClient, and WallPaperDownloadResponseHandler reports progress,
 * failure and success back here. Failure and success both remove the id from downloadingList and
 * call startNextInQueue, which takes queued ids in insertion order. Each change redraws the
 * adapter so tiles show progress, queued or download icons.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    final WallPaperConfigActivity activity;
    private Map<String, Integer> progressMap;
    List<String> downloadingList;
    List<String> failedList;
    private List<String> queue;
    BaseAdapter adapter;

    public DownloadManager(final WallPaperConfigActivity activity, final BaseAdapter adapter) {
        this.activity = activity;
        progressMap = new HashMap<String, Integer>();
        downloadingList = new ArrayList<String>();
        failedList = new ArrayList<String>();
        queue = new ArrayList<String>();
        this.adapter = adapter;
    }

    /**
     * Starts nothing once the activity is finishing, and leaves the rest of the queue untouched.
     */
    synchronized final void startNextInQueue() {
        if (!activity.isFinishing()) {
            if (queue.size() > 0) {
                startDownload(queue.remove(0));
            }
        }
    }

    /**
     * Late progress for an id that is no longer downloading is dropped.
     */
    final void updateProgress(final String id, final int progress) {
        if (downloadingList.contains(id)) {
            progressMap.put(id, progress);
            adapter.notifyDataSetChanged();
        }
    }

    private void startDownload(final String id) {
        progressMap.put(id, 0);
        downloadingList.add(id);
        failedList.remove(id);
        final AsyncHttpClient client = new AsyncHttpClient();
        final String path = WallPaperHelper2.getTempPath(WallPaperConfigActivity.getContext(activity), id);
        if (path != null) {
            final File name = new File(path);
            // Any old temp file is deleted so the new download starts from an empty file.
            if (name.exists()) {
                name.delete();
            }
            client.get(id, new WallPaperDownloadResponseHandler(this, name, id));
        } else {
            // Without a temp path the id fails at once, which moves on to the next queued id.
            markFailed(id);
        }
    }

    /** Moves the id from downloading to failed, starts the next queued one and tells the queue. */
    final void markFailed(final String id) {
        failedList.add(id);
        downloadingList.remove(id);
        adapter.notifyDataSetChanged();
        startNextInQueue();
        WallPaperConfigActivity.getDownloadQueue(activity).onDownloadFail(id);
    }

    public int getProgress(final String id) {
        return progressMap.get(id);
    }

    public void cancelQueued(final String id) {
        queue.remove(id);
    }

    // Only one download runs at a time; further requests wait in the queue.
    public boolean enqueueDownload(final String id) {
        // Returns false only when the id was queued; an id already downloading starts nothing and
        // still returns true.
        boolean result = true;
        if (!downloadingList.contains(id)) {
            if (downloadingList.size() >= 1) {
                queue.add(id);
                adapter.notifyDataSetChanged();
                result = false;
            } else {
                startDownload(id);
            }
        }
        return result;
    }

    public boolean isQueued(final String id) {
        return queue.contains(id);
    }

    public boolean isDownloading(final String id) {
        return downloadingList.contains(id);
    }
}
