package com.rendalia.lockscreen.passwd.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.passwd.AbstractPasswordView;

import unnamed.PatternPasswordListener;
import unnamed.PatternViewListener;

/**
 * Password input drawn as a pattern on a PatternView. The password value is the list of selected
 * cells.
 */
public class PatternPasswordView extends AbstractPasswordView {
	public PatternView patternView;
	/**
	 * Created in init(), which the super constructor calls before this class's field initializers
	 * run.
	 */
	private PatternViewListener listener;

	public PatternPasswordView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public PatternPasswordView(final Context context) {
		super(context);
	}

	public PatternPasswordView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	// Accessors for the pattern listener, which lives outside this package. The mode is the
	// action: 4 (set) hands a finished pattern to the detected listener.
	public static int getMode(final PatternPasswordView view) {
		return view.action;
	}

	public static void sendPassword(final PatternPasswordView view, final Object password) {
		view.notifyDetected(password);
	}

	@Override
	public void delay(final long milliSeconds) {
		patternView.clearDelayed(milliSeconds);
	}

	@Override
	public Object getPassword() {
		// Returns the view's live list, so it changes as the user draws or the grid resets.
		return this.patternView.selectedCells;
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_password_view, this);
		patternView = (PatternView) findViewById(R.id.patternView);
		messageView = (TextView) findViewById(R.id.txtPasswordHint);
		listener = new PatternPasswordListener(this);

		// Touch starts enabled; setViewEnable changes it later.
		patternView.setInteractEnable(true);
		patternView.setOnPatternListener(listener);
	}

	@Override
	public void setViewEnable(final boolean enabled) {
		patternView.setInteractEnable(enabled);
	}

	@Override
	public void setViewWrong(final boolean wrong) {
		patternView.setWrongFlag(wrong);
	}
}
