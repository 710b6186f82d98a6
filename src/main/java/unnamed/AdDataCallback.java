/*
 * Takes the result of an offer load for the recommended-apps screen. The screen's offer list is
 * refilled in place and its adapter redrawn, then a non-empty result is recorded as a page view.
 * onStart does nothing.
 */
package unnamed;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.manager.StatisticsMgr;
import com.rendalia.lockscreen.model.AdData;
import com.rendalia.lockscreen.recommend.RecommendAppsActivity;

import java.util.List;

/** Puts the loaded app offers into the recommended-apps list and counts them as viewed. */
public class AdDataCallback implements LoadAdDataCallback {
    final RecommendAppsActivity activity;

    public AdDataCallback(RecommendAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoaded(List<AdData> adDatas) {
        // A null result or a closing screen leaves the shown list untouched.
        if (adDatas == null || activity.isFinishing()) {
            return;
        }
        // Cleared and refilled rather than replaced, so the same list object from getAdDatas keeps
        // holding the offers.
        List<AdData> shown = RecommendAppsActivity.getAdDatas(activity);
        shown.clear();
        shown.addAll(adDatas);
        RecommendAppsActivity.getAdapter(activity).notifyDataSetChanged();
        // An empty result still empties the list but records no views.
        if (!adDatas.isEmpty()) {
            MainApp.getInstance().getStatisticsManager().recordAds(adDatas, StatisticsMgr.StatisticsType.PV);
        }
    }
}
