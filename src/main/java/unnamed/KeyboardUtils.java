/*
 * Hides the soft keyboard for the window that holds a given view, but only if the input method
 * manager reports itself active.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // Flags 0 puts no restriction on how the keyboard was shown.
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
