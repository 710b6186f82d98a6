/*
 * Wraps an optional TextWatcher and forwards all three callbacks to it. Only after a change is
 * complete does it also ask the ClearableEditText to refresh its clear button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rendalia.lockscreen.ui.view.ClearableEditText;

public class ClearableTextWatcher implements TextWatcher {
    final ClearableEditText clearableEditText;
    private final TextWatcher watcher;

    public ClearableTextWatcher(ClearableEditText clearableEditText, TextWatcher textWatcher) {
        this.clearableEditText = clearableEditText;
        this.watcher = textWatcher;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (watcher != null) {
            watcher.afterTextChanged(editable);
        }
        // Runs after the delegate's afterTextChanged, so any edit made by the delegate is seen.
        clearableEditText.updateClearButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Without a delegate, beforeTextChanged and onTextChanged do nothing.
        if (watcher != null) {
            watcher.beforeTextChanged(charSequence, i, i1, i2);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (watcher != null) {
            watcher.onTextChanged(charSequence, i, i1, i2);
        }
    }
}
