package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.jerome.bitmapcache.core.AsynImageLoader;
import com.rendalia.lockscreen.ui.view.ADWeatherLocationView;

/**
 * Once the ad's image is in, fills the card with it and the ad's text and flips the card in over
 * the start view. Without an image the card is not shown.
 */
public class PreloadImageListener implements AsynImageLoader.ImageLoadListener {
    final ADWeatherLocationView adView;
    final View startView;
    final MoveData moveData;

    public PreloadImageListener(ADWeatherLocationView adView, View startView, MoveData moveData) {
        this.adView = adView;
        this.startView = startView;
        this.moveData = moveData;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (bitmap == null) {
            ADWeatherLocationView.logger.debug("预加载图片失败 " + url);
            adView.setShowing(false);
            return;
        }
        ADWeatherLocationView.getIconView(adView).setImageBitmap(bitmap);
        ADWeatherLocationView.getLocationText(adView).setText(moveData.title == null ? "" : moveData.title);
        ADWeatherLocationView.flipIn(adView, startView, moveData);
    }
}
