package unnamed;

import android.net.Uri;

/**
 * Builds the address of the ad page that AvAdView shows for an ad source id. The page reports
 * back through the AndroidSdkJs object; a full-screen page is marked with type=fullscreen, any
 * other is a 320x50 banner.
 */
public class AdUrlBuilder {

    static final String AD_PAGE_URL = "http://ads.example/ad/page";

    public static String build(String sourceId, boolean banner) {
        return Uri.parse(AD_PAGE_URL).buildUpon()
                .appendQueryParameter("sid", sourceId == null ? "" : sourceId)
                .appendQueryParameter("type", banner ? "banner" : "fullscreen")
                .build().toString();
    }
}
