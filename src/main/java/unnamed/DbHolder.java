/*
 * Pairs a context with a DbUtils database handle. getInstance does not build one; it returns the
 * holder kept by the MainApp application object.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.MainApp;
import com.lidroid.xutils.DbUtils;

public class DbHolder {

    final Context context;
    final DbUtils dbUtils;

    public DbHolder(Context context, DbUtils dbUtils) {
        this.context = context;
        this.dbUtils = dbUtils;
    }

    public static DbHolder getInstance() {
        return MainApp.getInstance().getDbHolder();
    }

    public DbUtils getDbUtils() {
        return dbUtils;
    }
}
