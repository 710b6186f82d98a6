/*
 * Captures the arguments of a failed download. This lets WallPaperDownloadHandler.onFailure run
 * handleFailure, which deletes the partial file and reports failure, on a new thread instead of
 * the callback thread.
 */
package unnamed;

import java.io.File;

import org.apache.http.Header;

class FailureRunnable implements Runnable {
    final WallPaperDownloadHandler owner;
    private final int code;
    private final Header[] headers;
    private final Throwable error;
    private final File file;

    FailureRunnable(WallPaperDownloadHandler owner, int code, Header[] headers, Throwable error, File file) {
        this.owner = owner;
        this.code = code;
        this.headers = headers;
        this.error = error;
        this.file = file;
    }

    @Override
    public void run() {
        this.owner.handleFailure(this.code, this.headers, this.error, this.file);
    }
}
