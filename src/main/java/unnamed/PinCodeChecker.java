package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The PIN twin of PatternStorage: stores a PIN as comma-separated digits under PKEY_SAVED_PINCODE.
 * For example, digits 1,9,9,0 become "1,9,9,0".
 */
public class PinCodeChecker {

    /**
     * Null and empty lists both serialize to "", which hasPassword treats as no PIN.
     */
    public static String serialize(List<Integer> pincode) {
        StringBuffer sb = new StringBuffer();
        if (pincode != null) {
            for (int i = 0; i < pincode.size(); ++i) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append(pincode.get(i));
            }
        }
        return sb.toString();
    }

    private static String loadPasswordString(Context context) {
        SettingsStore settings = new SettingsStore(context);
        return settings.getStringOrDefault("PKEY_SAVED_PINCODE", "");
    }

    /**
     * Copies the digits into a new list, so later edits of the input list do not reach the copy.
     * Null gives a new empty list.
     */
    public static List<Integer> copy(List<Integer> pincode) {
        List<Integer> newPincode = new ArrayList<Integer>();
        if (pincode != null) {
            newPincode.addAll(pincode);
        }
        return newPincode;
    }

    /**
     * Clearing stores "" rather than removing the key.
     */
    public static void clearPassword(Context context) {
        savePassword(context, null);
    }

    public static void savePassword(Context context, List<Integer> pincode) {
        SettingsStore settings = new SettingsStore(context);
        settings.putString("PKEY_SAVED_PINCODE", serialize(pincode));
    }

    public static boolean hasPassword(Context context) {
        return !TextUtils.isEmpty(loadPasswordString(context));
    }

    /**
     * Compares serialized strings, so digit order matters.
     */
    public static boolean checkPassword(Context context, List<Integer> pincode) {
        return serialize(pincode).equals(loadPasswordString(context));
    }

    /**
     * A PIN has exactly 4 digits, the most PINCodesView accepts. Null is never complete.
     */
    public static boolean isPasswordComplete(List<Integer> pincode) {
        return (pincode != null && pincode.size() == 4);
    }
}
