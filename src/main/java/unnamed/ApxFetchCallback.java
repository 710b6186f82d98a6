package unnamed;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.rendalia.lockscreen.ad.Ad;
import com.rendalia.lockscreen.manager.AdvertisementsMgr;
import com.rendalia.lockscreen.model.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores fetched APX offers in place of the stored APX rows and hands them to the callback. The
 * periodic refresh has no callback: new offers then light the red dot instead. A failed fetch
 * gives the callback an empty list.
 */
public class ApxFetchCallback implements AdFetcher.Listener {
    final AdvertisementsMgr mgr;
    final LoadAdDataCallback callback;

    public ApxFetchCallback(AdvertisementsMgr mgr, LoadAdDataCallback callback) {
        this.mgr = mgr;
        this.callback = callback;
    }

    /** Replaces the stored rows of the APX source with adDatas; a failure is only logged. */
    static void storeApxAds(List<AdData> adDatas) {
        try {
            DbUtils db = DbHolder.getInstance().getDbUtils();
            db.delete(AdData.class, WhereBuilder.b("adSource", "=", AdSourceNames.APX));
            db.saveAll(adDatas);
        } catch (Exception e) {
            AdvertisementsMgr.log.warn("storeApxAds", e);
        }
    }

    @Override
    public void onFetched(List<Ad> ads) {
        List<AdData> adDatas = mgr.ApxDataToAdData(ads);
        storeApxAds(adDatas);
        if (callback != null) {
            callback.onLoaded(adDatas);
        } else if (!adDatas.isEmpty()) {
            mgr.sendBroadCast();
        }
    }

    @Override
    public void onFetchFailed(String error) {
        AdvertisementsMgr.log.info("APX fetch failed: " + error);
        if (callback != null) {
            callback.onLoaded(new ArrayList<AdData>());
        }
    }
}
