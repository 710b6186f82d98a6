/*
 * A TextWatcher bound to one PasswordEditTextEnhanced. Only afterTextChanged acts, by passing that
 * field to the static updateClearButton.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rendalia.lockscreen.ui.view.PasswordEditTextEnhanced;

/** Refreshes the field's suffix button after every edit. */
public class ClearButtonWatcher implements TextWatcher {
    final PasswordEditTextEnhanced passwordEditText;

    public ClearButtonWatcher(PasswordEditTextEnhanced passwordEditText) {
        this.passwordEditText = passwordEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after the edit has been applied, so updateClearButton sees the new content,
        // such as an empty field after the last character is deleted.
        PasswordEditTextEnhanced.updateClearButton(passwordEditText);
    }
}
