package unnamed;

import com.rendalia.lockscreen.ad.inmobi.InmobiNativeAd;
import com.rendalia.lockscreen.ad.inmobi.obj.AdModel;
import com.rendalia.lockscreen.ad.inmobi.obj.InmobiAdObj;

/**
 * Takes the first ad of the reply into the InmobiNativeAd, loads the ad's tracking context into
 * its web view (the click and impression scripts run there) and tells the listeners. An empty
 * reply or a failed request is an error.
 */
public class InmobiRequestCallback implements InmobiRequester.Callback {
    final InmobiNativeAd ad;

    public InmobiRequestCallback(InmobiNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onSuccess(AdModel<InmobiAdObj> model) {
        if (model.getAds() == null || model.getAds().isEmpty()) {
            ad.handleError(true, "no ads");
            return;
        }
        InmobiAdObj obj = model.getAds().get(0);
        ad.inmobiAdObj = obj;
        ad.isLoad = true;
        ad.isLoaded = true;
        if (ad.webView != null) {
            String context = obj.getTracking_js() != null && obj.getTracking_js().getContextCode() != null
                    ? obj.getTracking_js().getContextCode() : "";
            ad.webView.loadDataWithBaseURL(null, "<html><head></head><body>" + context + "</body></html>",
                    "text/html", "utf-8", null);
        }
        if (ad.onAdListener != null) {
            ad.onAdListener.onLoaded(obj);
        }
        if (ad.onAdLoadListener != null) {
            ad.onAdLoadListener.onLoaded(ad);
        }
    }

    @Override
    public void onFailure(String error) {
        ad.handleError(true, error);
    }
}
