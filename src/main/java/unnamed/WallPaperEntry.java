/*
 * A wallpaper path paired with a timestamp, stored as text in the form path@@@timestamp and
 * ordered by ascending timestamp.
 */
package unnamed;

public class WallPaperEntry implements Comparable {

    public String path;

    public long timestamp;

    public WallPaperEntry() {
        super();
    }

    public WallPaperEntry(String path) {
        String[] strs = path.split("@@@"); //$NON-NLS-1$
        this.path = strs[0];
        timestamp = Long.parseLong(strs[1]);
    }

    public WallPaperEntry(String path, long ts) {
        super();
        this.path = path;
        this.timestamp = ts;
    }

    /**
     * Earlier timestamps sort first; equal timestamps compare as 0.
     */
    public int compareByTime(WallPaperEntry another) {
        return this.timestamp > another.timestamp ? 1 : this.timestamp < another.timestamp ? -1 : 0;
    }

    @Override
    public int compareTo(Object another) {
        return this.compareByTime((WallPaperEntry) another);
    }

    @Override
    public String toString() {
        return path + "@@@" + timestamp; //$NON-NLS-1$
    }
}
