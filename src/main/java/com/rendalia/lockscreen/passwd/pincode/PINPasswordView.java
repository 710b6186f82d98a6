/*
 * PIN form of AbstractPasswordView: init inflates a hint text and a PINView, registers a
 * PinPasswordListener on it and sets type 11. The overridden hooks for delay, reading the
 * password, enabling and marking wrong all forward to that PINView. pinView is assigned only in
 * init, so those hooks need init to have run first.
 */
package com.rendalia.lockscreen.passwd.pincode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.passwd.AbstractPasswordView;

import unnamed.PinPasswordListener;

/**
 * 数字密码视图
 * 
 */
public class PINPasswordView extends AbstractPasswordView {

	private PINView pinView;

	public PINPasswordView(Context context) {
		super(context);
	}

	public PINPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PINPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The mode is the action, as in PatternPasswordView: 4 (set) hands the PIN to the detected
	 * listener.
	 */
	public static int getMode(PINPasswordView view) {
		return view.action;
	}

	public static void handlePassword(PINPasswordView view, Object password) {
		view.notifyDetected(password);
	}

	public static void confirmPassword(PINPasswordView view, Object password) {
		view.notifyDetectedOther(password);
	}

	@Override
	public void delay(long delayMillis) {
		pinView.hideAfterDelay(delayMillis);
	}

	@Override
	public Object getPassword() {
		// Returns the keypad's own pinCodes list, not a copy, so clearing the keypad later also
		// empties what the caller received.
		return pinView.getPinCodes();
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_pincodes_password, this);
		messageView = (TextView) findViewById(R.id.txtPasswordHint);
		pinView = (PINView) findViewById(R.id.pinView);
		pinView.setOnPINCodeDetected(new PinPasswordListener(this));
		// Type code 11 is handed to the base class as is.
		setType(11);
	}

	@Override
	public void setViewEnable(boolean enabled) {
		pinView.setInteractive(enabled);
	}

	@Override
	public void setViewWrong(boolean condition) {
		pinView.setWrong(condition);
	}
}
