/*
 * When clicked, makes the inner field focusable, focuses it and moves the cursor to the end of its
 * text.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.rendalia.lockscreen.ui.view.ClearableEditTextenHanced;

public class FocusSelectOnClickListener implements View.OnClickListener {
    final ClearableEditTextenHanced enhancedEditText;

    public FocusSelectOnClickListener(ClearableEditTextenHanced enhancedEditText) {
        this.enhancedEditText = enhancedEditText;
    }

    @Override
    public void onClick(View view) {
        enhancedEditText.editText.setFocusable(true);
        enhancedEditText.editText.requestFocus();
        final Editable editable = enhancedEditText.editText.getEditableText();
        // A null editable puts the cursor at 0; otherwise it goes after the last character.
        enhancedEditText.editText.setSelection(editable == null ? 0 : editable.toString().length());
    }
}
