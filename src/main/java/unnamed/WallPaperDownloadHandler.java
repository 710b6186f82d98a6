/*
 * Receives one wallpaper download that the async HTTP client has written to a temporary file, and
 * reports the outcome through WallPaperHelper.notifyResult. The success and failure callbacks each
 * start a new thread running handleSuccess or handleFailure, so the file checks and the rename
 * happen off the callback thread. On success, the payload must match any Content-Length header. It
 * is then renamed to the url's final path before the url is recorded as downloaded. On failure,
 * the temporary file is deleted.
 */
package unnamed;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class WallPaperDownloadHandler extends FileAsyncHttpResponseHandler {
    final WallPaperHelper helper;
    private final String url;

    WallPaperDownloadHandler(WallPaperHelper helper, File file, String url) {
        super(file);
        this.helper = helper;
        this.url = url;
    }

    public void handleSuccess(int statusCode, Header[] headers, File responsePayload) {
        LogUtil.info("WallPaperPrepareService", "onSuccess....");
        System.currentTimeMillis();
        if (headers != null) {
            for (Header header : headers) {
                // The name comparison is case-sensitive, so a header spelled with different case
                // is not checked.
                if ("Content-Length".equals(header.getName())) {
                    // A size mismatch means the download is incomplete
                    try {
                        // Example: a header value of 1000 against a 998-byte file reports failure
                        // and returns, leaving the .prepared file where it is.
                        if (Integer.parseInt(header.getValue()) != responsePayload.length()) {
                            helper.notifyResult(false, this.url);
                            return;
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
        File target = new File(WallPaperHelper.getWallPaperPath(this.helper.context, this.url));
        // If the rename fails, failure is reported and the url is not recorded.
        if (target != null && responsePayload.exists() && responsePayload.renameTo(target)) {
            // The callback runs before addDownloadFilePath, so while it runs the url is not yet in
            // the downloaded list.
            helper.notifyResult(true, this.url);
            LogUtil.info("WallPaperPrepareService", "onSuccess.");
            WallPaperHelper.addDownloadFilePath(this.helper.context, this.url);
        } else {
            helper.notifyResult(false, this.url);
        }
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable error, File file) {
        // Removes the partial .prepared file, so the next downloadWallPaper call starts from a
        // fresh one.
        if (file != null && file.exists())
            file.delete();
        LogUtil.info("WallPaperPrepareService", "onFailure..." + statusCode);
        helper.notifyResult(false, this.url);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        new Thread(new FailureRunnable(this, statusCode, headers, error, file)).start();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File responsePayload) {
        new Thread(new SuccessRunnable(this, statusCode, headers, responsePayload)).start();
    }
}
