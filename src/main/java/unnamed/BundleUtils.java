package unnamed;

import android.os.Bundle;

/**
 * Reads intent extras of unknown types, as player broadcasts send them.
 */
public class BundleUtils {

    /**
     * Every key with its value, for logs: "{album=A, track=B}", or "null" without a bundle.
     */
    public static String dump(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }

    /**
     * The value under key as text, whatever its type (players send CharSequence as well as
     * String), or def when the bundle or the value is missing.
     */
    public static String getString(Bundle bundle, String key, String def) {
        Object value = bundle != null ? bundle.get(key) : null;
        return value != null ? value.toString() : def;
    }
}
