/*
 * Orders AppInfo entries by appName with String.compareTo, which is case-sensitive; a null name or
 * a non-AppInfo argument throws.
 */
package unnamed;

import java.util.Comparator;

class EntryComparator implements Comparator {

	final DataCenter owner;

	EntryComparator(DataCenter dataCenter) {
		this.owner = dataCenter;
	}

	public int compareEntries(AppInfo first, AppInfo second) {
		return first.appName.compareTo(second.appName);
	}

	@Override
	public int compare(Object obj, Object obj2) {
		return compareEntries((AppInfo)obj, (AppInfo)obj2);
	}
}
