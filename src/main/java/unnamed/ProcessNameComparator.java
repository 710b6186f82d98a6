/*
 * Orders RunningAppProcessInfo entries by process name using String's lexicographic compareTo; any
 * other element type fails the casts with ClassCastException.
 */
package unnamed;

import android.app.ActivityManager.RunningAppProcessInfo;

import java.util.Comparator;

class ProcessNameComparator implements Comparator {

    public int compareProcessNames(RunningAppProcessInfo aInfo, RunningAppProcessInfo bInfo) {
        return aInfo.processName.compareTo(bInfo.processName);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareProcessNames((RunningAppProcessInfo) lhs, (RunningAppProcessInfo) rhs);
    }
}
