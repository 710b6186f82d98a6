/*
 * Row of the xUtils table app, keyed by id, that pairs a key and a value with an open count.
 */
package com.rendalia.lockscreen.navigation;

import com.rendalia.lockscreen.util.Unobfuscatable;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "app")
public class AppInfo implements Unobfuscatable {
	@Id(column = "id")
	public long id;
	public String key;
	public String value;
	public int open_times;

	public AppInfo() {

	}

	public AppInfo(long id, String key, String value, int open_times) {
		this.id = id;
		this.key = key;
		this.value = value;
		this.open_times = open_times;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof AppInfo) {
			AppInfo item2 = (AppInfo) o;
			// Equality rests on value alone, so id, key and open_times are ignored; a null value
			// on the other object throws NullPointerException.
			if (item2.value.equals(value)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
}
