/*
 * Wraps an optional focus listener so that each focus change on the view also refreshes the clear
 * button of a PasswordEditTextEnhanced.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.PasswordEditTextEnhanced;

public class FocusChangeDelegate implements View.OnFocusChangeListener {

	private final View.OnFocusChangeListener delegate;

	final PasswordEditTextEnhanced editText;

	public FocusChangeDelegate(final PasswordEditTextEnhanced editText,
			final View.OnFocusChangeListener delegate) {
		super();
		this.editText = editText;
		this.delegate = delegate;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		// A null delegate is allowed, and the clear button is still updated after the delegate
		// runs.
		if (delegate != null) {
			delegate.onFocusChange(v, hasFocus);
		}
		PasswordEditTextEnhanced.updateClearButton(editText);
	}
}
