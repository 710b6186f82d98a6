/*
 * Stores the pattern password as comma-separated cell indices under "PKEY_SAVED_PASSWORD".
 * hasPassword and matches both compare through serialize, so the string form is the only
 * representation that is checked. Clearing saves the serialized form of null, which is "".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.rendalia.lockscreen.passwd.pattern.PatternView;

import java.util.ArrayList;
import java.util.List;

public class PatternStorage {

    public static String loadPasswordString(Context context) {
        List<PatternView.Cell> pattern = loadPassword(context);
        return serialize(pattern);
    }

    /**
     * For example, cells with indices 0, 4 and 8 give "0,4,8". A null or empty list gives "".
     */
    public static String serialize(List<PatternView.Cell> pattern) {
        StringBuffer sb = new StringBuffer();
        if (pattern != null) {
            for (int i = 0; i < pattern.size(); ++i) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append(pattern.get(i).getIndex());
            }
        }
        return sb.toString();
    }

    public static List<PatternView.Cell> loadPassword(Context context) {
        SettingsStore settings = new SettingsStore(context);
        String value = settings.getStringOrDefault("PKEY_SAVED_PASSWORD", "");

        // parse
        return parse(value);
    }

    /**
     * The inverse of serialize: "" gives an empty list, never null. An item that is not an integer
     * makes Integer.parseInt throw NumberFormatException.
     */
    public static List<PatternView.Cell> parse(String value) {

        List<PatternView.Cell> pattern = new ArrayList<PatternView.Cell>();

        if (!TextUtils.isEmpty(value)) {
            String[] items = value.split(",");
            for (int i = 0; i < items.length; ++i) {
                int index = Integer.parseInt(items[i]);
                pattern.add(new PatternView.Cell(index));
            }
            return pattern;

        } else {

            return pattern;
        }
    }

    /**
     * A new list holding the same Cell objects, with the cells themselves not duplicated. A null
     * input gives an empty list.
     */
    public static List<PatternView.Cell> copy(List<PatternView.Cell> pattern) {

        List<PatternView.Cell> newPattern = new ArrayList<PatternView.Cell>();

        if (pattern != null) {
            for (int i = 0; i < pattern.size(); ++i) {
                newPattern.add(pattern.get(i));
            }
            return newPattern;

        } else {

            return newPattern;
        }
    }

    public static void clearPassword(Context context) {
        savePassword(context, null);
    }

    public static void savePassword(Context context, List<PatternView.Cell> pattern) {
        SettingsStore settings = new SettingsStore(context);
        settings.putString("PKEY_SAVED_PASSWORD", serialize(pattern));
    }

    public static boolean hasPassword(Context context) {
        String value = serialize(loadPassword(context));
        // The stored string is parsed and serialized again, so a stored "" reads as no password.
        return !TextUtils.isEmpty(value);
    }

    /**
     * Compares the string forms, so both the order and the count of cells must match exactly. A
     * null pattern serializes to "" and matches only when nothing is stored.
     */
    public static boolean matches(Context context, List<PatternView.Cell> pattern) {
        String origin = serialize(loadPassword(context));
        String tar = serialize(pattern);

        return tar.equals(origin);
    }

    public static boolean isLongEnough(List<PatternView.Cell> pattern) {
        return (pattern != null && pattern.size() >= 4);
    }
}
