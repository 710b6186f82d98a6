/*
 * Wraps an xUtils DbUtils handle to search, insert and delete AppEntry rows in the app table. Each
 * method catches DbException and prints its stack trace instead of throwing. Failure shows only in
 * the return value: null from the search and false from the writes, so callers must check results.
 */
package unnamed;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class AppDao {
    private DbUtils db;

    public AppDao(Context context) {
        this.db = DbUtils.create(context);
    }

    public List<AppEntry> findAppsByName(String name) {

        // Surrounds the name with % so LIKE matches it anywhere in app_name, e.g. "cam" becomes
        // "%cam%" and finds "camera". Any % or _ inside name also act as wildcards.
        String likeName = "%" + name + "%";
        List<AppEntry> List = null;
        try {
            List = db.findAll(Selector.from(AppEntry.class).where(WhereBuilder.b("app_name", "like", likeName)).orderBy(
                    "open_times"));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return List;
    }

    public boolean saveApp(AppEntry app) {
        try {
            db.save(app);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteByPackage(String pkgName) {
        try {
            // Removes every row with that package name, and returns true even when none matched.
            db.delete(AppEntry.class, WhereBuilder.b("package_name", "=", pkgName));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean saveApps(List<AppEntry> apps) {
        try {
            db.saveAll(apps);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

}
