/*
 * Orders files newest first by last-modified time, so sorting with it puts the most recently
 * changed file at index zero.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator {

    public int compareModified(File file1, File file2) {
        if (file1.lastModified() > file2.lastModified()) {
            return -1;
        } else if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareModified((File) o1, (File) o2);
    }
}
