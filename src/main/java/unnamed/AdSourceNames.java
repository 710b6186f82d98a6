package unnamed;

/** The ad sources that AdData.adSource names; the same words as the ad types in update.json. */
public class AdSourceNames {
    public static final String APX = "apx";
    public static final String ADMOB = "admob";
}
