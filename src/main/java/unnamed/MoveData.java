package unnamed;

/**
 * What the ad card shows: the ad object (a Facebook NativeAd, an AdData offer or an
 * InmobiNativeAd), its image and its text.
 */
public class MoveData {
    public Object ad;
    public String imageUrl;
    public String title;
}
