package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.ADWeatherLocationView;

/** A click on the card goes to the ad container, which the Facebook ad is registered on. */
public class FacebookAdClickListener implements View.OnClickListener {
    final ADWeatherLocationView adView;

    public FacebookAdClickListener(ADWeatherLocationView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        ADWeatherLocationView.getAdContainer(adView).performClick();
    }
}
