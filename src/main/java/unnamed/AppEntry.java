/*
 * Maps one row of the xUtils "app" table: an id key, the app's label, its package name and an open
 * count that AppDao sorts search results by. Equality depends on packageName alone.
 */
package unnamed;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "app")
public class AppEntry {
    @Id(column = "id")
    public long id;
    @Column(column = "app_name")
    public String appName;
    @Column(column = "package_name")
    public String packageName;
    @Column(column = "open_times")
    public int openTimes;

    @Override
    public boolean equals(Object o) {
        if (o instanceof AppEntry) {
            AppEntry ae = (AppEntry) o;
            // Ids, labels and counts are ignored, so entries for the same package are equal. The
            // argument's packageName must be non-null, because equals is called on it.
            return ae.packageName.equals(this.packageName);
        }
        return false;

    }

    @Override
    public String toString() {
        return "App [id=" + id + ", app_name=" + appName + ", package_name=" + packageName + ", open_times=" + openTimes + "]";
    }
}
