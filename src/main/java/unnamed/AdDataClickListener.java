/*
 * Handles a tap on an offer in the weather view. The offer held in moveData is opened through its
 * click URL with a view intent, and one click is recorded for it. An empty URL does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.manager.StatisticsMgr;
import com.rendalia.lockscreen.model.AdData;
import com.rendalia.lockscreen.ui.view.ADWeatherLocationView;

import java.util.Collections;

/** Opens the offer's click URL and counts the click for its package. */
public class AdDataClickListener implements View.OnClickListener {
    final ADWeatherLocationView adView;
    final MoveData moveData;

    public AdDataClickListener(ADWeatherLocationView adView, MoveData moveData) {
        this.adView = adView;
        this.moveData = moveData;
    }

    @Override
    public void onClick(View v) {
        AdData adData = (AdData) moveData.ad;
        if (TextUtils.isEmpty(adData.clkurl)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.clkurl));
            // The new-task flag lets the start work even when the view's context is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adView.getContext().startActivity(intent);
            // Counted only after startActivity returns, so a start that throws is logged below and
            // not counted.
            MainApp.getInstance().getStatisticsManager()
                    .recordAds(Collections.singletonList(adData), StatisticsMgr.StatisticsType.CLICK);
        } catch (Exception e) {
            ADWeatherLocationView.logger.warn("open offer", e);
        }
    }
}
