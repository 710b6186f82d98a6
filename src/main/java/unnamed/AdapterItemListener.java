/*
 * Sends the tapped offer's click URL to whichever app handles ACTION_VIEW, and records one CLICK
 * for that offer with the statistics manager only after the start returns without an exception.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.manager.StatisticsMgr;
import com.rendalia.lockscreen.model.AdData;
import com.rendalia.lockscreen.recommend.RecommendAppsActivity;

import java.util.Collections;

/** A tapped offer opens its click URL and counts as clicked. */
public class AdapterItemListener implements AdListAdapter.ItemListener {
    final RecommendAppsActivity activity;

    public AdapterItemListener(RecommendAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdData adData) {
        // Offers with a null or empty click URL do nothing and are not counted.
        if (TextUtils.isEmpty(adData.clkurl)) {
            return;
        }
        // If no app can open the URL, the exception is logged and no click is recorded, because
        // the record comes after the start.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adData.clkurl)));
            MainApp.getInstance().getStatisticsManager()
                    .recordAds(Collections.singletonList(adData), StatisticsMgr.StatisticsType.CLICK);
        } catch (Exception e) {
            RecommendAppsActivity.getLogger(activity).warn("open offer", e);
        }
    }
}
