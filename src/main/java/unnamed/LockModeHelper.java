/*
 * Chooses between the two lock kinds by an integer mode, 10 for pattern and anything else for PIN,
 * and sends each password operation to PatternStorage or PinCodeChecker. Passwords arrive as
 * Object: a List of PatternView.Cell for mode 10 and a List of Integer otherwise, cast without a
 * check. Saving one kind clears the other. It also reads and writes lockscreen state flags through
 * SettingsStore keys.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.passwd.pattern.PatternView;

import java.util.List;

public class LockModeHelper {

    // 10: pattern lock, 11: PIN code lock, -1: no lock
    public static int getLockMode(Context context) {
        // The pattern is checked first, so if both kinds were stored, 10 would be reported.
        if (PatternStorage.hasPassword(context)) {
            return 10;
        } else if (PinCodeChecker.hasPassword(context)) {
            return 11;
        }

        return -1;
    }

    /**
     * Any mode other than 10, including -1, is treated as PIN.
     */
    public static Object copyPassword(int mode, Object obj) {
        if (mode == 10) {

            List<PatternView.Cell> pattern = (List<PatternView.Cell>) obj;
            return PatternStorage.copy(pattern);

        } else {

            List<Integer> pincode = (List<Integer>) obj;
            return PinCodeChecker.copy(pincode);
        }
    }

    public static String encodePassword(int mode, Object obj) {
        if (mode == 10) {

            List<PatternView.Cell> pattern = (List<PatternView.Cell>) obj;
            return PatternStorage.serialize(pattern);

        } else {

            List<Integer> pincode = (List<Integer>) obj;
            return PinCodeChecker.serialize(pincode);
        }
    }

    public static boolean checkPassword(int mode, Object obj, Context context) {
        if (mode == 10) {

            List<PatternView.Cell> pattern = (List<PatternView.Cell>) obj;
            return PatternStorage.matches(context, pattern);

        } else {

            List<Integer> pincode = (List<Integer>) obj;
            return PinCodeChecker.checkPassword(context, pincode);
        }
    }

    /**
     * A pattern must have at least four cells; the PIN rule is up to PinCodeChecker.
     */
    public static boolean isPasswordComplete(int mode, Object obj) {
        if (mode == 10) {

            List<PatternView.Cell> pattern = (List<PatternView.Cell>) obj;
            return PatternStorage.isLongEnough(pattern);

        } else {

            List<Integer> pincode = (List<Integer>) obj;
            return PinCodeChecker.isPasswordComplete(pincode);
        }
    }

    public static void clearPassword(Context context, int mode) {
        if (mode == 10) {

            PatternStorage.clearPassword(context);

        } else {

            PinCodeChecker.clearPassword(context);
        }
    }

    public static boolean hasPassword(Context context) {

        return (PatternStorage.hasPassword(context) || PinCodeChecker.hasPassword(context));
    }

    public static void savePassword(int mode, Object obj, Context context) {
        if (mode == 10) {

            List<PatternView.Cell> pattern = (List<PatternView.Cell>) obj;
            // The new kind is saved first and the other kind is cleared after it, so getLockMode
            // and hasPassword then reflect only the newly saved kind.
            PatternStorage.savePassword(context, pattern);

            PinCodeChecker.clearPassword(context);

        } else {

            List<Integer> pincode = (List<Integer>) obj;
            PinCodeChecker.savePassword(context, pincode);

            PatternStorage.clearPassword(context);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////
    // Lockscreen State

    public static boolean isVibrateEnabled(Context context) {
        // Defaults to true when the value has never been set.
        return (new SettingsStore(context)).getBoolean("PKEY_IS_VIBRATE", true);
    }

    public static void setVibrateEnabled(Context context, boolean isEnabled) {
        (new SettingsStore(context)).putBoolean("PKEY_IS_VIBRATE", isEnabled);
    }

    public static long getLastWrongTime(Context context) {
        // Returns -1 when no wrong attempt has been recorded. The key must stay exactly as
        // written, because the setter uses the same string.
        return (new SettingsStore(context)).getLong("PKEY_LAST_WRONg_TIME", -1L);
    }

    public static void setLastWrongTime(Context context, long time) {
        (new SettingsStore(context)).putLong("PKEY_LAST_WRONg_TIME", time);
    }

    public static long getLastDelayTime(Context context) {
        // Returns 0 when no delay has been stored.
        return (new SettingsStore(context)).getLong("PKEY_LAST_DELAY_TIME", 0L);
    }

    public static void setLastDelayTime(Context context, long time) {
        (new SettingsStore(context)).putLong("PKEY_LAST_DELAY_TIME", time);
    }
}
