/*
 * Timer task that reads every AdStatistics row, turns its counters and times into string
 * parameters for one analytics event per row, and deletes the package's rows after each send.
 * Counts recorded after a flush then start a new row.
 */
package unnamed;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.rendalia.lockscreen.manager.StatisticsMgr;
import com.rendalia.lockscreen.model.AdStatistics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the collected per-package ad counters as analytics events (category "ad_statistics",
 * action = package, label = source) and clears the rows it sent.
 */
public class StatisticsTimerTask extends java.util.TimerTask {
    final StatisticsMgr mgr;

    public StatisticsTimerTask(StatisticsMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        // One try covers the whole run, so the first failure stops the flush, rows not yet reached
        // stay for the next run, and the exception does not leave run().
        try {
            DbUtils db = DbHolder.getInstance().getDbUtils();
            List<AdStatistics> rows = db.findAll(Selector.from(AdStatistics.class));
            if (rows == null) {
                return;
            }
            for (AdStatistics stats : rows) {
                // A new map is made for each row, so one row's parameters never carry into the
                // next event.
                Map<String, String> params = new HashMap<String, String>();
                params.put("load", String.valueOf(stats.getLoadTimes()));
                params.put("pv", String.valueOf(stats.getPvTimes()));
                params.put("click", String.valueOf(stats.getClickTimes()));
                params.put("install", String.valueOf(stats.getInstallTimes()));
                params.put("start", String.valueOf(stats.getStartTime()));
                params.put("end", String.valueOf(stats.getEndTime()));
                Analytics.sendEventWithParams("ad_statistics", stats.getPackageName(),
                        stats.getSourceType(), null, params);
                // The delete comes after the send, so a row whose send throws is kept.
                db.delete(AdStatistics.class, WhereBuilder.b("packageName", "=", stats.getPackageName()));
            }
        } catch (Exception e) {
            LogUtil.warn("StatisticsTimerTask", e);
        }
    }
}
