package unnamed;

import com.lidroid.xutils.db.sqlite.Selector;
import com.rendalia.lockscreen.ad.Ad;
import com.rendalia.lockscreen.manager.AdvertisementsMgr;
import com.rendalia.lockscreen.model.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * With both sources on: stores the fetched APX offers, then hands the callback all stored offers
 * of both sources, by source priority and then payout. A failed fetch still gives the stored
 * offers.
 */
public class AdMobFetchCallback implements AdFetcher.Listener {
    final AdvertisementsMgr mgr;
    final LoadAdDataCallback callback;

    public AdMobFetchCallback(AdvertisementsMgr mgr, LoadAdDataCallback callback) {
        this.mgr = mgr;
        this.callback = callback;
    }

    private List<AdData> loadStored() {
        try {
            List<AdData> stored = DbHolder.getInstance().getDbUtils()
                    .findAll(mgr.createSelector(true, true, Selector.from(AdData.class)));
            return stored != null ? stored : new ArrayList<AdData>();
        } catch (Exception e) {
            AdvertisementsMgr.log.warn("loadStored", e);
            return new ArrayList<AdData>();
        }
    }

    @Override
    public void onFetched(List<Ad> ads) {
        ApxFetchCallback.storeApxAds(mgr.ApxDataToAdData(ads));
        if (callback != null) {
            callback.onLoaded(loadStored());
        }
    }

    @Override
    public void onFetchFailed(String error) {
        AdvertisementsMgr.log.info("APX fetch failed: " + error);
        if (callback != null) {
            callback.onLoaded(loadStored());
        }
    }
}
