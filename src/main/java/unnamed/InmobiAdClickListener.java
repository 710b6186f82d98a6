package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ad.inmobi.InmobiNativeAd;
import com.rendalia.lockscreen.ui.view.ADWeatherLocationView;

/** Hands a click on the card to the InMobi ad, which tracks it and opens its page. */
public class InmobiAdClickListener implements View.OnClickListener {
    final ADWeatherLocationView adView;
    final MoveData moveData;

    public InmobiAdClickListener(ADWeatherLocationView adView, MoveData moveData) {
        this.adView = adView;
        this.moveData = moveData;
    }

    @Override
    public void onClick(View v) {
        ((InmobiNativeAd) moveData.ad).onClick();
    }
}
