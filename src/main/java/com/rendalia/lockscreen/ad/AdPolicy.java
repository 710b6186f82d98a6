/*
 * Decides whether an ad position may show an ad now and picks one of its configured ads by weight.
 * Per-position settings come from the UpdateInfo held by UpdateManager: open status, daily limit,
 * minimum interval, start delay and the ad list. Usage is kept in AppPrefs, under each key prefix
 * followed by "_" and the position number. canShowAd and pickAdItem(int) only read that usage, so
 * incrementFrequency must be called after a show to raise the day's count and stamp the last time;
 * without it the limit and interval never take effect. isDelayPassed writes its own start time the
 * first time it runs for a position.
 */
package com.rendalia.lockscreen.ad;

import android.text.TextUtils;

import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.util.Unobfuscatable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AppPrefs;
import unnamed.UpdateManager;

public class AdPolicy {
	public static Logger logger = LoggerFactory.getLogger("AdPolicy");
	/**
	 * Key prefix for the last-show time in milliseconds; incrementFrequency writes it and both
	 * checks read it.
	 */
	public static String adLastTimeKeyPrefix = "PREFIX_AD_LAST_TIME"; // + position
	/**
	 * Key prefix for the daily count, stored as the yyyyMMdd date, a "|" and the number of shows
	 * counted on that date.
	 */
	public static String adFrequencyKeyPrefix = "PREFIX_AD_FREQUENCE"; // +  position  
	/**
	 * Key prefix for the time isDelayPassed first ran for a position, which that position's delay
	 * is measured from.
	 */
	public static String delayAdLastTimeKeyPrefix = "DELAY_AD_LAST_TIME";
 
	/**
	 * Returns the configured daily limit, or 0 when the position has no configuration; callers
	 * reject such positions anyway because isAdOpen is false for them.
	 */
	private static int getAdFrequency(UpdateInfo updateInfo, int ad_position) {
		int adfrequency = 0;
		UpdateInfo.AdPosition adPosition = getAdPosition(updateInfo, ad_position);
		if (adPosition == null) {
			return adfrequency;
		}

		return adPosition.adfrequency;
	}
	
	/**
	 * 从updateInfo中根据广告位置选择一个可显示广告
	 * @param ad_position
	 * @return 选中的广告，无结果时为null
	 */
	public static AdItem pickAdItem(int ad_position) {
		logger.debug("start pick AdItem \n广告位:" + getAdPositionName(ad_position));
		UpdateInfo updateInfo = UpdateManager.getInstance().getUpdateInfo();
		if (updateInfo == null) {
			logger.debug("updateInfo 为null ，请先更新一下.");
			return null;
		}

		boolean isAdOpen = isAdOpen(updateInfo, ad_position);
		int frequency = getAdFrequency(updateInfo, ad_position);
		int interval = getAdInterval(updateInfo, ad_position);
		List<AdItem> adItems = getAdItems(updateInfo, ad_position);
		// Every gate must pass: the slot is open, both limits are non-negative and at least one ad
		// is configured; unlike canShowAd, no start delay is checked here.
		if (isAdOpen
				&& frequency >= 0
				&& interval >= 0
				&& (adItems != null && adItems.size() != 0)
				) {
			String currentDate = getTodayDate();
			String frequence = AppPrefs.getStringPrefOr(adFrequencyKeyPrefix + "_" + ad_position, "");
			boolean allow = true;
			int currentFrequency = 0;
			// An empty value means nothing was counted yet, so allow stays true, and a value from
			// an earlier date is ignored the same way, which restarts the limit each day. Only a
			// count above the limit blocks, so with a limit of 3 a stored count of 3 still passes.
			if(!TextUtils.isEmpty(frequence)){
				String[] splits = frequence.split("\\|");
				logger.debug(frequence + "--splits=" + splits[0] + "," + splits[1]);
				if(currentDate.equals(splits[0])){
					try{
						// A count that fails to parse stays 0 and so never blocks.
						currentFrequency = Integer.parseInt(splits[1]);
					}catch(Exception e){
						e.printStackTrace();
					}
					if (currentFrequency > frequency) {
						allow = false;
					}else{
						allow = true;
					}
				}
			}

			long lastTime = AppPrefs.getLongPrefOr(adLastTimeKeyPrefix + "_" + ad_position, 0L);
			// Seconds since the last counted show; with no stored time the default 0 makes this
			// the whole time since the epoch, so the first show always passes the interval.
			int lastTimeInterval = (int) ((System.currentTimeMillis() - lastTime) / 1000L);
			// The gap must strictly exceed the interval: with an interval of 60, a call exactly 60
			// seconds after the last show gets no ad.
			if (lastTimeInterval > interval && allow) {
				try {
					// Picking does not call incrementFrequency, so the count and last time stay
					// unchanged; an exception here falls through to return null.
					AdItem adItem = pickWeightedItem(adItems, null);
					logger.debug("pick结束,结果:" + adItem);
					return adItem;
				} catch (Exception localException) {

				}

			} else {
				logger.debug("pick 结束，无结果." + "frequency:" + frequency + ",interval:"
						+ interval + "频次检查：" + currentFrequency + "次,间隔检查：" + lastTimeInterval + "s");
			}
		} else {
			logger.debug("pick 结束,无结果." + "isAdOpen=" + isAdOpen + ",frequency=" + frequency + ",interval="
					+ interval);
		}

		return null;
	}

	/**
	 * 从updateInfo中根据广告位置选择一个可显示广告
	 * @param ad_position
	 * @param blackList 剔除一个广告列表
	 */
	public static AdItem pickAdItem(int ad_position, List<AdItem> blackList) {
		UpdateInfo updateInfo = UpdateManager.getInstance().getUpdateInfo();
		if (updateInfo == null) {
			return null;
		}

		List<AdItem> adlist = getAdItems(updateInfo, ad_position);
		// None of the open, limit, interval or delay checks run here, only the weighted pick with
		// the excluded ads removed.
		try {
			return pickWeightedItem(adlist, blackList);
		} catch (Exception ex) {
			if (ex != null)
				ex.printStackTrace();
		}

		return null;
	}

	/*
	 * 权重随机选择一个内容
	 */
	private static AdItem pickWeightedItem(List<AdItem> items, List<AdItem> excludeItems) {
		AdItem pickedAdItem = null;
		if(items == null || items.size() == 0){
			return null;
		}
		List<AdItem> weightList = new ArrayList();
		int totalWeight = 0;
		Iterator iterator                                                                              = items.iterator();
		AdItem itemBean = null;
		while (iterator.hasNext()) {
			itemBean = (AdItem) iterator.next();
			// contains relies on AdItem.equals, which compares only type, so excluding one item
			// drops every item of the same type.
			if ((excludeItems == null || !excludeItems.contains(itemBean))) {
				weightList.add(itemBean);
				totalWeight += itemBean.weight;
			}
		}

		// With no candidates left or all weights zero the total is 0 and null is returned, which
		// also avoids a modulo by zero.
		if (totalWeight > 0) {
			Random r = new Random();
			// Draws a number from 0 to totalWeight-1 and walks the running sum of weights: with
			// weights 2, 3 and 5 the total is 10, and a draw of 4 passes the sum 2, then stops at
			// 5, picking the second item. Items of weight 0 can never be picked.
			int randomSeed = Math.abs(r.nextInt()) % totalWeight;
			logger.debug("random seed is " + randomSeed + ",total is " + totalWeight);
			int weightSum = 0;
			Iterator seedIterator = weightList.iterator();
			while (seedIterator.hasNext()) {
				AdItem mLogoItemBean = (AdItem) seedIterator.next();
				weightSum += mLogoItemBean.weight;
				if (randomSeed < weightSum) {
					return mLogoItemBean;
				}
			}
		}

		return pickedAdItem;
	}

	/**
	 * Maps the position numbers 1 through 9 to their configuration fields in UpdateInfo; any other
	 * number, or a null UpdateInfo, gives null, which every lookup below treats as a closed or
	 * unknown position.
	 */
	public static UpdateInfo.AdPosition getAdPosition(UpdateInfo updateInfo, int adposition) {
		if (updateInfo == null) {
			return null;
		}

		switch (adposition) {
		case 2:
			return updateInfo.ad_settings;
		case 1:
			return updateInfo.ad_navigation;
		case 3:
			return updateInfo.ad_lock_left;
		case 4:
			return updateInfo.ad_lock_right;
		case 5:
			return updateInfo.ad_feeds431;
		case 9:
			return updateInfo.ad_weather431;
		case 7:
			return updateInfo.ad_notification_util;
		case 8:
			return updateInfo.ad_after_clean;
		case 6:
			return updateInfo.ad_fullscreen;

		default:
			return null;
		}
	}

	/**
	 * Formats today in the default time zone as yyyyMMdd; stored counts are compared against this
	 * string, so they start over when it changes.
	 */
	private static String getTodayDate() {
		String date = "yyyyMMdd";
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(date);
		return sdf.format(today);
	}

	/**
	 * Label used only in log messages; unknown positions give null.
	 */
	private static String getAdPositionName(int adPosition) {
		String name = null;
		switch (adPosition) {
		case 1:
			name = "导航广告";
			break;
		case 2:
			name = "设置广告";
			break;
		
		case 6:
			name = "全屏广告";
			break;
		case 9:
			name = "天气位置广告";
			break;
		case 5:
			name = "Feeds广告";
			break;
		case 7:
			name = "通知栏工具";
			break;
		case 8:
			name = "Clean广告";
			break;
		case 3:
			name = "锁屏左侧";
			break;
		case 4:
			name = "锁屏右侧";
			break;
		}

		return name;
	}

	/**
	 * Copies each configured entry of the position into a new AdPolicy.AdItem with its id, type
	 * and weight; returns null for an unknown position and an empty list when no ads are
	 * configured.
	 */
	private static List<AdItem> getAdItems(UpdateInfo updateInfo, int isSmartLocker) {
		UpdateInfo.AdPosition adPosition = getAdPosition(updateInfo, isSmartLocker);
		if (adPosition == null) {
			return null;
		}

		List<AdItem> result = new ArrayList();
		for (int i = 0; i < adPosition.ads.size(); i++) {
			UpdateInfo.AdItem adItem = adPosition.ads.get(i);
			AdItem mAdItem = new AdItem();
			mAdItem.adId = adItem.adId;
			mAdItem.type = adItem.type;
			mAdItem.weight = adItem.weight;
			result.add(mAdItem);
		}

		return result;
	}

	/**
	 * Records one show: today's count goes up by one, restarting at 1 when the stored date is not
	 * today, and the last-show time is set to now. Being synchronized on the class keeps two calls
	 * in this process from reading the same old count.
	 */
	public synchronized static void incrementFrequency(int adPosition){
		String currentDate = getTodayDate();
		String frequence = AppPrefs.getStringPrefOr(adFrequencyKeyPrefix + "_" + adPosition, "");
		int currentFrequency = 0;
		if(!TextUtils.isEmpty(frequence)){
			String[] frequencePair = frequence.split("\\|");
			if(currentDate.equals(frequencePair[0])){
				try{
					currentFrequency = Integer.parseInt(frequencePair[1]);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		currentFrequency++;
		logger.info(getAdPositionName(adPosition) + " position : " + adPosition + " updateFrequency currentFrequency++ : " + currentFrequency);
		AppPrefs.putLongPref(adLastTimeKeyPrefix + "_" + adPosition, System.currentTimeMillis());
		AppPrefs.putStringPref(adFrequencyKeyPrefix + "_" + adPosition, currentDate + "|" + currentFrequency);
	}
	
	/**
	 * Applies the same open, limit and interval tests as pickAdItem, plus the start delay from
	 * isDelayPassed, but needs no configured ads and picks none.
	 */
	public static boolean canShowAd(int ad_position){
		logger.debug(getAdPositionName(ad_position) + " start judge whether allow update");
		UpdateInfo updateInfo = UpdateManager.getInstance().getUpdateInfo();
		if (updateInfo == null) {
			logger.debug(getAdPositionName(ad_position) + " updateInfo 为null ，请先更新一下.");
			return false;
		}

		boolean isAdOpen = isAdOpen(updateInfo, ad_position);
		// Runs before the other tests, so its first call for a configured position stores the
		// delay start time even when the slot is closed.
		boolean checkDelay = isDelayPassed(updateInfo, ad_position);
		int frequency = getAdFrequency(updateInfo, ad_position);
		int interval = getAdInterval(updateInfo, ad_position);
		if (isAdOpen && frequency >= 0 && interval >= 0
				&& checkDelay
				) {
			String currentDate = getTodayDate();
			String frequence = AppPrefs.getStringPrefOr(adFrequencyKeyPrefix + "_" + ad_position, "");
			boolean allow = true;
			int currentFrequency = 0;
			if(!TextUtils.isEmpty(frequence)){
				String[] splits = frequence.split("\\|");
				logger.debug(getAdPositionName(ad_position) + " " + frequence + "--splits=" + splits[0] + "," + splits[1]);
				if(currentDate.equals(splits[0])){
					try{
						currentFrequency = Integer.parseInt(splits[1]);
					}catch(Exception e){
						e.printStackTrace();
					}
					if (currentFrequency > frequency) {
						allow = false;
					}else{
						allow = true;
					}
				}
			}

			long lastTime = AppPrefs.getLongPrefOr(adLastTimeKeyPrefix + "_" + ad_position, 0L);
			int lastTimeInterval = (int) ((System.currentTimeMillis() - lastTime) / 1000L);
			if (lastTimeInterval > interval && allow) {
				try {
					logger.debug(getAdPositionName(ad_position) +" 满足更新条件，允许更新." + "frequency: " + frequency + ",interval: "
							+ interval + " 频次检查：" + currentFrequency + " 次,间隔检查：" + lastTimeInterval + "s");
					return true;
					
				} catch (Exception ex) {
				}

			} else {
				logger.debug(getAdPositionName(ad_position) +" 判断结束，无结果." + "frequency: " + frequency + ", interval: " 
							+ interval + " 频次检查：" + currentFrequency + " 次,间隔检查：" + lastTimeInterval + "s");
			}
		} else {
			logger.debug(getAdPositionName(ad_position) +" 不允许显示 : " + "isAdOpen " + isAdOpen + " frequency " + frequency + " interval "
					+ interval);
		}

		return false;
	}
	
	/**
	 * An unknown position counts as closed.
	 */
	private static boolean isAdOpen(UpdateInfo updateInfo, int adPosition){
		UpdateInfo.AdPosition adPosition2 = getAdPosition(updateInfo, adPosition);
		if (adPosition2 == null) return false;
		
		return adPosition2.open_status;
	}
	
	/**
	 * Returns -1 for an unknown position so the interval >= 0 test rejects it.
	 */
	private static int getAdInterval(UpdateInfo updateInfo, int adPosition) {
		UpdateInfo.AdPosition adPosition2 = getAdPosition(updateInfo, adPosition);
		if (adPosition2 == null) return -1;
		
		return adPosition2.adinterval;
	}

	/**
	 * Returns true once delayTime seconds have passed since the first call for this position. With
	 * a delay of 30 the slot opens 30 seconds after it was first checked, and with 0 it passes at
	 * once; unknown positions return false.
	 */
	public static boolean isDelayPassed(UpdateInfo updateInfo,int adPosition) {
		boolean result = false;
		logger.debug( "checkDelay  ");
		UpdateInfo.AdPosition adPositionItem = getAdPosition(updateInfo, adPosition);
		if (adPositionItem != null){
			
			// The key uses the position number, so each position keeps its own stored start time.
			String lastTimeKey = delayAdLastTimeKeyPrefix + "_" + adPosition;
			long lastDelay = AppPrefs.getLongPrefOr(lastTimeKey, 0L);
			long delaySecond = adPositionItem.delayTime * 1000L;
			
			Date date = new Date();
			
			if (lastDelay == 0L) {
				// Only an absent start time is written, so later calls measure from the first one.
				AppPrefs.putLongPref(lastTimeKey, lastDelay = date.getTime());
			}
			
			logger.debug ("  date.getTime() - lastDelay = " + (date.getTime() - lastDelay) 
					+ " delaySecond = " + delaySecond + "   >= " + ((date.getTime() - lastDelay >= delaySecond)) 
					+ "  key = " + lastTimeKey);
			
			result = date.getTime() - lastDelay >= delaySecond;
		}
		return result;
	}

	/**
	 * Ad choice copied out of the position configuration, carrying the id, the type that picks the
	 * loader and the weight used for the draw.
	 */
	public static class AdItem implements Unobfuscatable {
		public int weight;
		public String type;
		public String adId;

		@Override
		public boolean equals(Object o) {
			// Two items with the same type are equal whatever their id or weight; other objects
			// fall back to identity.
			if (o instanceof AdItem) {
				AdItem i = (AdItem) o;
				return i.type.equals(this.type);
			}
			return super.equals(o);
		}
		
		@Override
		public String toString() {
			return "AdItem [type=" + type + ", weight=" + weight + ", adId="
					+ adId + "]";
		}
	}
	
}
