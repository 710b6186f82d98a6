/*
 * Captures a finished download's arguments. This lets WallPaperDownloadHandler.onSuccess run
 * handleSuccess, which checks the length and moves the file into place, on a new thread.
 */
package unnamed;

import java.io.File;

import org.apache.http.Header;

class SuccessRunnable implements Runnable {
    final WallPaperDownloadHandler owner;
    private final int code;
    private final Header[] headers;
    private final File file;

    SuccessRunnable(WallPaperDownloadHandler owner, int code, Header[] headers, File file) {
        this.owner = owner;
        this.code = code;
        this.headers = headers;
        this.file = file;
    }

    @Override
    public void run() {
        this.owner.handleSuccess(this.code, this.headers, this.file);
    }
}
