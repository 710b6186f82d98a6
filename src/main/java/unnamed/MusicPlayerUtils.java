package unnamed;

/**
 * Music players announce a new track or a play/pause with a broadcast named after their package,
 * e.g. "com.android.music.metachanged" or "com.spotify.music.metadatachanged".
 */
public class MusicPlayerUtils {

    static final String[] ACTION_SUFFIXES = {
        ".metachanged",
        ".metadatachanged",
        ".playstatechanged",
        ".playbackstatechanged"
    };

    /**
     * The package of the player that sent action, or null when the action is not such a
     * broadcast.
     */
    public static String getPlayerPackage(String action) {
        if (action == null) {
            return null;
        }
        for (String suffix : ACTION_SUFFIXES) {
            if (action.endsWith(suffix) && action.length() > suffix.length()) {
                return action.substring(0, action.length() - suffix.length());
            }
        }
        return null;
    }
}
