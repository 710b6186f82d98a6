/*
 * Background task that takes a list of ad offers and handles one offer at a time, reading,
 * updating and rewriting that package's counter row in the shared database.
 */
package unnamed;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.rendalia.lockscreen.manager.StatisticsMgr;
import com.rendalia.lockscreen.model.AdData;
import com.rendalia.lockscreen.model.AdStatistics;
import com.rendalia.lockscreen.util.UIAsyncTask;

import java.util.List;

/**
 * Adds one to the counter of the manager's statistics type (LOAD, PV, CLICK or INSTALL), taken
 * when the task is made, in the AdStatistics row of each offer's package, creating the row on
 * first use, and stamps its end time.
 */
public class RecordAdsTask extends UIAsyncTask<List, Void, Void> {
    final StatisticsMgr mgr;
    final StatisticsMgr.StatisticsType type;

    public RecordAdsTask(StatisticsMgr mgr) {
        this.mgr = mgr;
        this.type = StatisticsMgr.getStatisticsType(mgr);
    }

    @Override
    public Void doInBackground(List... params) {
        // With no list, or when the manager gave no type, nothing is recorded and the task returns
        // null, the same as after a normal run.
        if (params == null || params.length == 0 || params[0] == null || type == null) {
            return null;
        }
        DbUtils db = DbHolder.getInstance().getDbUtils();
        // One timestamp serves the whole batch, so every row touched in this run gets the same end
        // time, and the same start time when the row is new.
        long now = System.currentTimeMillis();
        for (Object item : params[0]) {
            AdData adData = (AdData) item;
            if (adData == null || adData.pkgname == null) {
                continue;
            }
            try {
                List<AdStatistics> rows = db.findAll(Selector.from(AdStatistics.class)
                        .where("packageName", "=", adData.pkgname));
                AdStatistics stats;
                // Only the first match is used. With a null or empty result, a fresh row is built
                // with the device hash and this run's time as its start.
                if (rows != null && !rows.isEmpty()) {
                    stats = rows.get(0);
                } else {
                    stats = new AdStatistics();
                    stats.setPackageName(adData.pkgname);
                    stats.setDeviceId(DeviceInfo.getInstance().getDeviceHash());
                    stats.setStartTime(now);
                }
                // The source is overwritten on every count, so the row keeps the source of the
                // latest offer seen for that package.
                stats.setSourceType(adData.adSource);
                switch (type) {
                case LOAD:
                    stats.setLoadTimes(stats.getLoadTimes() + 1);
                    break;
                case PV:
                    stats.setPvTimes(stats.getPvTimes() + 1);
                    break;
                case CLICK:
                    stats.setClickTimes(stats.getClickTimes() + 1);
                    break;
                case INSTALL:
                    stats.setInstallTimes(stats.getInstallTimes() + 1);
                    break;
                }
                stats.setEndTime(now);
                // Deleting the package's rows before saving leaves at most one row per package.
                // For example, a row with pv 3 is read and set to 4, the old row is removed and
                // the new one is saved.
                db.delete(AdStatistics.class, WhereBuilder.b("packageName", "=", adData.pkgname));
                db.save(stats);
            } catch (Exception e) {
                LogUtil.warn("RecordAdsTask", e);
            }
        }
        return null;
    }
}
