/*
 * Describes one download by URL, save path, file name and an int id, which DownloadResponseHandler
 * uses as the notification id.
 */
package unnamed;

import java.util.Arrays;

public class DownloadTask {
    public String url;
    public String savePath;
    public String fileName;
    public int id;

    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) o;
            // All four fields take part, and equals is called on this task's strings, so url,
            // savePath and fileName must be non-null here. hashCode hashes the same four fields.
            return (this.url.equals(task.url)) && (this.savePath.equals(task.savePath)) && (this.fileName.equals(task.fileName))
                    && (this.id == task.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {url, savePath, fileName, id});
    }
}
