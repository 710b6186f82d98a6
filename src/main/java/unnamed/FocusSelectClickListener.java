/*
 * On click, makes the inner field of a PasswordEditTextEnhanced focusable, focuses it and moves
 * the caret to the end.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.rendalia.lockscreen.ui.view.PasswordEditTextEnhanced;

public class FocusSelectClickListener implements View.OnClickListener {

	final PasswordEditTextEnhanced editText;

	public FocusSelectClickListener(final PasswordEditTextEnhanced editText) {
		super();
		this.editText = editText;
	}

	@Override
	public void onClick(final View v) {
		editText.editText.setFocusable(true);
		editText.editText.requestFocus();
		final Editable text = editText.editText.getEditableText();
		// A null editable falls back to 0. Otherwise the caret goes to the text length, for
		// example 5 for five characters, which is after the last one.
		editText.editText.setSelection(text == null ? 0 : text
				.toString().length());
	}

}
