/*
 * Keeps an ordered list of text fields and, when asked, hides the soft keyboard for the first
 * field that is focusable and currently holds focus.
 */
package unnamed;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class EditTextFocusManager {
    private List<EditText> editTexts = new ArrayList<EditText>();

    private boolean focusIfFocusable(EditText editText) {
        boolean result = false;
        // Current focus is required, not just focusability; null entries and unfocused fields
        // return false, so the loop moves on without giving them focus.
        if (editText != null && editText.isFocusable() && editText.isFocused()) {
            result = true;
            KeyboardUtils.hideKeyboard(editText);
        }
        return result;
    }

    public void requestFocusOnFirst() {
        for (EditText editText : editTexts) {
            if (focusIfFocusable(editText) == true) {
                break;
            }
        }
    }

    public void addEditText(EditText view) {
        editTexts.add(view);
    }
}
