/*
 * Collects ad statistics: recordAds stores which of the four event kinds is being recorded in a
 * field, readable through getStatisticsType, and passes the ad list to a RecordAdsTask.
 */
package com.rendalia.lockscreen.manager;

import android.content.Context;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.model.AdData;

import java.util.List;

import unnamed.RecordAdsTask;
import unnamed.StatisticsTimerTask;

public class StatisticsMgr {
	Context context;

	private StatisticsType statisticsType;

	public StatisticsMgr(Context context) {
		this.context = context;
	}

	public static StatisticsType getStatisticsType(StatisticsMgr statisticsMgr) {
		return statisticsMgr.statisticsType;
	}

	public void startTimer() {
		// A delay of 60,000 ms and a period of 7,200,000 ms: the first run comes one minute after
		// the call, then one every 120 minutes.
		MainApp.getInstance().getTimer()
				.schedule(new StatisticsTimerTask(this), 60 * 1000, 120 * 60 * 1000);
	}

	public void recordAds(List<AdData> adDataList, StatisticsType statisticsType) {
		this.statisticsType = statisticsType;
		new RecordAdsTask(this).execute(new List[]{adDataList});
	}

	public enum StatisticsType {
		LOAD, PV, CLICK, INSTALL
	}
}
