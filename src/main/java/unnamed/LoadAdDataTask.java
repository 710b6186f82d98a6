package unnamed;

import com.lidroid.xutils.db.sqlite.Selector;
import com.rendalia.lockscreen.manager.AdvertisementsMgr;
import com.rendalia.lockscreen.manager.AdSupport;
import com.rendalia.lockscreen.manager.StatisticsMgr;
import com.rendalia.lockscreen.model.AdData;
import com.rendalia.lockscreen.util.UIAsyncTask;

import java.util.List;

/**
 * Reads the stored offers of the sources that the ad type allows. Found offers go to the
 * manager's callback and count as loaded; with none stored, the manager fetches afresh.
 */
public class LoadAdDataTask extends UIAsyncTask<Integer, Void, List<AdData>> {
    final AdvertisementsMgr mgr;

    public LoadAdDataTask(AdvertisementsMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public List<AdData> doInBackground(Integer... params) {
        try {
            AdSupport support = mgr.getAdSupport(params[0]);
            Selector selector = mgr.createSelector(support.isApxSupport(), support.isAdmobSupport(),
                    Selector.from(AdData.class));
            return DbHolder.getInstance().getDbUtils().findAll(selector);
        } catch (Exception e) {
            AdvertisementsMgr.log.warn("LoadAdDataTask", e);
            return null;
        }
    }

    @Override
    public void onPostExecute(List<AdData> adDatas) {
        if (adDatas == null || adDatas.isEmpty()) {
            mgr.refreshAdDatas(mgr.mType, mgr.mLoadAdDataCallback);
            return;
        }
        if (mgr.mLoadAdDataCallback != null) {
            mgr.mLoadAdDataCallback.onLoaded(adDatas);
        }
        mgr.Adstatistics(adDatas, StatisticsMgr.StatisticsType.LOAD);
    }
}
