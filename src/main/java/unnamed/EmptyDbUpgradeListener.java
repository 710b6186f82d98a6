/*
 * A DbUtils upgrade listener whose onUpgrade does nothing, so a database version change runs no
 * migration code.
 */
package unnamed;

import com.rendalia.lockscreen.MainApp;
import com.lidroid.xutils.DbUtils;

public class EmptyDbUpgradeListener implements DbUtils.DbUpgradeListener {

    public EmptyDbUpgradeListener(MainApp app) {
        this.app = app;
    }

    @Override
    public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
    }

    final MainApp app;
}
