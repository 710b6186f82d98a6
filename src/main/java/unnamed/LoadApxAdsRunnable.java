package unnamed;

import com.rendalia.lockscreen.manager.AdvertisementsMgr;

/**
 * The periodic APX refresh: fetches the manager's source into the store, then runs again after
 * the manager's period (none when the period is 0).
 */
public class LoadApxAdsRunnable implements Runnable {
    final AdvertisementsMgr mgr;

    public LoadApxAdsRunnable(AdvertisementsMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        AdFetcher.fetch(mgr.mContext, mgr.sourceId, AdvertisementsMgr.LIMIT_AD, new ApxFetchCallback(mgr, null));
        mgr.handler.removeCallbacks(this);
        if (mgr.mApxPeriod > 0) {
            mgr.handler.postDelayed(this, mgr.mApxPeriod);
        }
    }
}
