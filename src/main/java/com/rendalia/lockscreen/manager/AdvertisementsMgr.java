/*
 * Reads the ad settings from UpdateManager's update info, stores each source's pull period, open
 * flag and priority in AppPrefs, and schedules the APX loading runnable on a handler. loadAdDatas
 * records the type and callback and runs a LoadAdDataTask. refreshAdDatas asks getAdSupport which
 * sources are on for a placement and then picks a fetch callback or answers with an empty list.
 * ApxDataToAdData turns fetched ads into AdData rows stamped with the current APX priority.
 * createSelector orders or filters a database query by the same two flags. The helper objects
 * built here all receive this manager, and the shared state lives in its public fields.
 */
package com.rendalia.lockscreen.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.ad.Ad;
import com.rendalia.lockscreen.model.AdData;
import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.util.Unobfuscatable;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AdFetcher;
import unnamed.AdMobFetchCallback;
import unnamed.AdSourceNames;
import unnamed.AppPrefs;
import unnamed.ApxFetchCallback;
import unnamed.LoadAdDataCallback;
import unnamed.LoadAdDataTask;
import unnamed.LoadApxAdsRunnable;
import unnamed.UpdateManager;

/**
 * Loads ads from the APX and AdMob sources and keeps each source's period, open state and priority
 * in AppPrefs. The type constants choose which per-screen open flags apply.
 */
public class AdvertisementsMgr implements Unobfuscatable{
    public final static Logger log = LoggerFactory
            .getLogger("AdvertisementsMgr");
    /**
     * Placement types matched in getAdSupport's switch. Any other value leaves both sources on.
     */
    public static final int LEFT_SIDE_AD = 0;
    public static final int APP_NAV_AD = 1;
    public static final int SETTING_AD = 2;
    /**
     * Set by downloadApxDatas and init, and copied onto every AdData built by ApxDataToAdData.
     */
    private int mApxPriority;

    /**
     * A single instance is kept so that removeCallbacks can cancel an earlier posting of it.
     */
    final Runnable loadApxAdsRunnable;
    final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    public Context mContext;

    public List<AdData> listAdData;
    public String sourceId;
    /**
     * Number of ads requested from AdFetcher in each fetch.
     */
    public static final int LIMIT_AD = 15;

    public int mType;
    public LoadAdDataCallback mLoadAdDataCallback;
    public AdvertisementsMgr(Context context) {
        listAdData = new ArrayList<AdData>();
        // Default source id for fetches. A later loadAdDatas call with a non-empty id replaces it.
        sourceId="14446";
        loadApxAdsRunnable = new LoadApxAdsRunnable(this);
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2);
        mContext = context;
        // Handler() binds to the constructing thread's Looper, so the manager has to be built on a
        // thread that has one.
        handler = new Handler();
    }

    public ScheduledThreadPoolExecutor getScheduledThreadPoolExecutor() {
        return scheduledThreadPoolExecutor;
    }

    /**
     * The priority is always stored. When the source is open, the period is stored and any pending
     * runnable is removed before it is reposted after 1 ms, so at most one posting is ever
     * pending. When closed, the pending runnable is only removed.
     */
    public void downloadApxDatas(int priority, boolean is_open, long period) {
        mApxPriority = priority;
        if (is_open) {
            mApxPeriod = period;
            handler.removeCallbacks(loadApxAdsRunnable);
            handler.postDelayed(loadApxAdsRunnable, 1);
        } else {
            handler.removeCallbacks(loadApxAdsRunnable);
        }
    }

    public void init() {
        // 7200000 ms is two hours. It is used when no APX settings are present.
        long delay = 7200000;
        boolean bopen = true;

        if (UpdateManager.getInstance().getUpdateInfo() != null
                && UpdateManager.getInstance().getUpdateInfo().adInfo != null
                && UpdateManager.getInstance().getUpdateInfo().adInfo.adSourceApx != null) {
            // When ads are switched off overall, the method returns before anything is stored or
            // scheduled.
            if (!UpdateManager.getInstance().getUpdateInfo().adInfo.adOpenStatus) {
                return;
            }
            UpdateInfo.AdSourceInfo apx = UpdateManager.getInstance().getUpdateInfo().adInfo.adSourceApx;
            // pullFrequency is in minutes. For example, 30 becomes 30 × 60 × 1000 = 1800000 ms.
            delay = apx.pullFrequency * 60 * 1000;
            AppPrefs.putLongPref("adparas.apx_period", delay);
            AppPrefs.putBooleanPref("adparas.apx_open", apx.adSourceOpenState);
            AppPrefs.putIntPref("adparas.apx_priority", apx.adSourcePriority);


            // AdMob settings are only stored here; nothing is scheduled for them.
            UpdateInfo.AdSourceInfo apx2 = UpdateManager.getInstance().getUpdateInfo().adInfo.adSourceAdMob;
            if (apx2 != null) {
            long delay2 = apx2.pullFrequency * 60 * 1000;
            AppPrefs.putLongPref("adparas.admob_period", delay2);
            AppPrefs.putBooleanPref("adparas.admob_open", apx2.adSourceOpenState);
            AppPrefs.putIntPref("adparas.admob_priority", apx2.adSourcePriority);
            }

            // Priority and open state are read back from AppPrefs so the schedule uses the stored
            // values.
            mApxPriority = AppPrefs.getIntPref("adparas.apx_priority");
            bopen = AppPrefs.getBooleanPref("adparas.apx_open");
        }
        // Without settings, the priority keeps its current value (0 on a new manager), the source
        // counts as open, and the period is two hours.
        downloadApxDatas(mApxPriority, bopen, delay);

    }

    /**
     * The type and the callback are kept in fields shared by every call, so a second call made
     * before the task finishes replaces the callback.
     */
    public void loadAdDatas(int type, LoadAdDataCallback callback) {

        mType = type;
        mLoadAdDataCallback = callback;
        new LoadAdDataTask(this).execute(type);
    }
    public void loadAdDatas(String sourceId,int type, LoadAdDataCallback callback) {
        // A null or empty id keeps the previous sourceId.
        if(!TextUtils.isEmpty(sourceId))
        this.sourceId=sourceId;
        mType = type;
        mLoadAdDataCallback = callback;
        new LoadAdDataTask(this).execute(type);
    }

    /**
     * An exception anywhere in the loop ends the conversion, and the rows built so far are
     * returned.
     */
    public List<AdData> ApxDataToAdData(List<Ad> ads) {

        List<AdData> newAdDatas = new ArrayList<AdData>();
        try {

            for (Ad ad : ads) {
                AdData adData = new AdData();
                adData.setAdSource(AdSourceNames.APX);
                adData.setAdSourcePriority(mApxPriority);
                adData.setAppcategory(ad.appCategory);
                adData.setAppinstalls(ad.appInstalls);
                adData.setApprating(ad.appRating);
                adData.setAppreviewnum(ad.appReviewNum);
                adData.setCampaignid(ad.campaignID);
                adData.setClkurl(ad.clickURL);
                adData.setDescription(ad.description);
                adData.setIcon(ad.icon);
                float payout = 0;
                try {
                    // A payout containing "$" has its last character dropped before parsing, so
                    // "1.5$" gives 1.5. A null or unparseable payout leaves 0.
                    if (ad.payOut.indexOf("$") != -1) {
                        payout = Float.parseFloat(ad.payOut
                                .substring(0, ad.payOut.length() - 1));
                    } else {
                        payout = Float.parseFloat(ad.payOut);
                    }
                } catch (Exception ex) {

                }
                adData.setPayout(payout);
                adData.setPkgname(ad.packageName);
                adData.setReqId(ad.reqId);
                adData.setTitle(ad.title);
                newAdDatas.add(adData);
            }
        } catch (Exception ex) {

        }
        return newAdDatas;

    }

    // 获取广告
    public void refreshAdDatas(int type, LoadAdDataCallback callback) {
        mLoadAdDataCallback = callback;
        // onStart fires before the flags are checked. If both sources are off, no branch runs and
        // onLoaded is never called.
        callback.onStart();

        try {
            // Flags are read for the type passed in.
            AdSupport adsupport = getAdSupport(type);
            // 是否启用admod
            if (!adsupport.isAdmobSupport() && adsupport.isApxSupport()) 
            {
                // 不启用ADMOD时不需要去判断ADMOD返回广告
                AdFetcher.fetch(mContext, sourceId, LIMIT_AD,
                        new ApxFetchCallback(this, callback));
            }
            // 只启用ADMOD时直接返回空列表
            if (adsupport.isAdmobSupport()&&!adsupport.isApxSupport()) 
            {
            	if(mLoadAdDataCallback!=null)
            		mLoadAdDataCallback.onLoaded(new ArrayList<AdData>());
            }
            // 同时启用ADMOD和APX
            if (adsupport.isAdmobSupport()&&adsupport.isApxSupport()) 
            {
                // With both sources on, the fetch goes through AdMobFetchCallback instead of
                // ApxFetchCallback.
                AdFetcher.fetch(mContext, sourceId, LIMIT_AD,
                        new AdMobFetchCallback(this, callback));
            }

        } catch (Exception ex) {
            log.error("refreshAdDatas", ex);
            // A failure is reported as null, unlike the empty list given when only AdMob is on.
            callback.onLoaded(null);
        }

    }

    // 按传入的广告类型 type 取开关状态
    public AdSupport getAdSupport(int type) {
        // Both flags start true and are returned unchanged when there is no update info or the
        // type is unknown.
        AdSupport adSupport = new AdSupport(this);
        try {
            UpdateInfo.AdInfo currentAdInfo = null;
            if (UpdateManager.getInstance().getUpdateInfo() != null
                    && UpdateManager.getInstance().getUpdateInfo().adInfo != null) {
                currentAdInfo = UpdateManager.getInstance()
                        .getUpdateInfo().adInfo;
            }
                if (currentAdInfo == null) {
                    return adSupport;
                }
                
                // In each case, every flag is first set to true and then replaced by that source's
                // flag for the placement, but only when that source's settings exist. For example,
                // SETTING_AD with the APX setting off and no AdMob settings gives APX false and
                // AdMob true.
                switch (type) {
                case LEFT_SIDE_AD:
                    try {
                        adSupport.setApxSupport(true);
                        if (currentAdInfo != null
                                && currentAdInfo.adSourceApx != null) {
                            adSupport.setApxSupport(currentAdInfo.adSourceApx.advertisingLeftOpenStatus);
                        }
                        adSupport.setAdmobSupport(true);
                        if (currentAdInfo != null
                                && currentAdInfo.adSourceAdMob != null) {
                            adSupport.setAdmobSupport(currentAdInfo.adSourceAdMob.advertisingLeftOpenStatus);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case APP_NAV_AD:
                    try {
                        adSupport.setApxSupport(true);
                        if (currentAdInfo != null
                                && currentAdInfo.adSourceApx != null) {
                            adSupport.setApxSupport(currentAdInfo.adSourceApx.advertisingNavigationOpenStatus);
                        }
                        adSupport.setAdmobSupport(true);
                        if (currentAdInfo != null
                                && currentAdInfo.adSourceAdMob != null) {
                            adSupport.setAdmobSupport(currentAdInfo.adSourceAdMob.advertisingNavigationOpenStatus);
                        }
                    } catch (Exception ex) {
                    }
                    break;
                case SETTING_AD:
                    try {
                        adSupport.setApxSupport(true);
                        if (currentAdInfo != null
                                && currentAdInfo.adSourceApx != null) {
                            adSupport.setApxSupport(currentAdInfo.adSourceApx.advertisingSettingOpenStatus);
                        }
                        adSupport.setAdmobSupport(true);
                        if (currentAdInfo != null
                                && currentAdInfo.adSourceAdMob != null) {
                            adSupport.setAdmobSupport(currentAdInfo.adSourceAdMob.advertisingSettingOpenStatus);
                        }
                    } catch (Exception ex) {
                    }
                    break;
                }
            }

        catch (Exception ex) {
            log.error("getAdSupport", ex);
        }
        return adSupport;

    }

    /**
     * Any receiver registered for this action gets the broadcast through the stored context.
     */
    public void sendBroadCast() {
        Intent intent = new Intent();
        intent.setAction("com.rendalia.lockscreen.start_red_dot");

        mContext.sendBroadcast(intent);
    }

    /**
     * Written by downloadApxDatas only when the APX source is open.
     */
    public long mApxPeriod;
    public Handler handler = null;

    /**
     * With both flags on, the query sorts by priority and then by payout, both descending. With
     * one flag on, it keeps only that source and sorts by payout descending. With neither, the
     * selector is returned unchanged.
     */
    public final Selector createSelector(boolean apxSupport, boolean admobSupport,
            Selector sql) {
        try {

            if (apxSupport && admobSupport) {
                sql.orderBy("adSourcePriority desc,payout", true);
            } else {
                if (apxSupport) {
                    sql.and("AdSource", "=", AdSourceNames.APX).orderBy(
                            "payout", true);
                }
                if (admobSupport) {
                    sql.and("AdSource", "=", AdSourceNames.ADMOB).orderBy(
                            "payout", true);
                }
            }
        } catch (Exception ex) {

        }

        return sql;
    }

    public void Adstatistics(List<AdData> adDatas, StatisticsMgr.StatisticsType statisticsType) {
        // Passes the rows and the event type to the app's statistics manager.
        MainApp.getInstance().getStatisticsManager().recordAds(adDatas, statisticsType);
    }

}
