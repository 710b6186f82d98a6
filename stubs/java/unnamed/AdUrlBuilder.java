// A plain stand-in for the ad web pages, which are not rebuilt: the page never has an ad.
package unnamed;

/**
 * The ad page that AvAdView shows for a source id: this stand-in is a local page with no ad that
 * reports "no ads" through the AndroidSdkJs object as soon as it runs. A full-screen page is
 * marked with type=fullscreen, any other is a banner.
 */
public class AdUrlBuilder {

    public static String build(String sourceId, boolean banner) {
        return "data:text/html,<html><body><!-- type=" + (banner ? "banner" : "fullscreen")
                + " --><script>AndroidSdkJs.clickOnAndroidForNoAds(1)</script></body></html>";
    }
}
