/*
 * Callback that receives a download's success flag together with the url it concerns.
 */
package unnamed;

public interface DownloadCallback {
    void onDownloadResult(boolean z, String str);
}
