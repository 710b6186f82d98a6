/*
 * Forwards focus changes to an optional wrapped listener, then lets the ClearableEditText refresh
 * its clear button.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.ClearableEditText;

public class ClearableFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final ClearableEditText clearableEditText;
    private final View.OnFocusChangeListener listener;

    public ClearableFocusChangeListener(ClearableEditText clearableEditText, View.OnFocusChangeListener onFocusChangeListener) {
        this.clearableEditText = clearableEditText;
        this.listener = onFocusChangeListener;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // A null wrapped listener is allowed; only the clear-button refresh runs then.
        if (listener != null) {
            listener.onFocusChange(view, b);
        }
        // Runs after the delegate, so the button reflects whatever the delegate changed.
        clearableEditText.updateClearButton();
    }
}
