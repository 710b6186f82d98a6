/*
 * Keypad of ten digit keys plus a delete key, keeping the entered digits in the public pinCodes
 * list. Each key gets its index as number, a back-reference to this view and a PinCodeKeyListener
 * built on this view. The static helpers let outside code vibrate, drop the last digit, set the
 * locked flag and fire the three listener callbacks. canInput gates keys on the interactive and
 * locked flags and the current length, and the haptic setting is read again each time the view is
 * attached.
 */
package com.rendalia.lockscreen.passwd.pincode;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.rendalia.lockbooster.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LockModeHelper;
import unnamed.PinCodeKeyListener;
import unnamed.PinPathListener;

public class PINCodesView extends FrameLayout {

	/**
	 * Starts true so keys work at once; setInteractive(false) makes canInput refuse every key,
	 * delete included.
	 */
	private boolean interactive = true;

	private boolean hapticEnabled;
	/**
	 * Only digits are blocked by this flag, not delete; it changes only through the static
	 * setLocked.
	 */
	private boolean locked;
	private Vibrator vibrator;
	private int[] pinCodeIds = { R.id.pinCode0, R.id.pinCode1, R.id.pinCode2,
			R.id.pinCode3, R.id.pinCode4, R.id.pinCode5, R.id.pinCode6,
			R.id.pinCode7, R.id.pinCode8, R.id.pinCode9, R.id.pinCode10, };
	private PINCodesViewItem[] pinCodeItems = new PINCodesViewItem[pinCodeIds.length];

	/**
	 * PINView.getPinCodes returns this same list object, so clearPinCodes and removeLast also
	 * change what such callers hold.
	 */
	public List<Integer> pinCodes;

	private PinPathListener listener;

	public PINCodesView(Context context) {
		super(context);
		initView();
	}

	public PINCodesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PINCodesView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public static void performVibrate(PINCodesView view) {
		view.vibrate();
	}

	public static void dispatchInput(PINCodesView view, List list) {
		view.notifyInput(list);
	}

	public static void setLocked(PINCodesView view, boolean locked) {
		view.locked = locked;
	}

	/**
	 * Hands the given list to the listener's onDigitRemoved, and does nothing while no listener is
	 * set.
	 */
	private void notifyInput(List<Integer> pinCodes) {
		if (listener != null) {
			listener.onDigitRemoved(pinCodes);
		}
	}

	/**
	 * On an empty list nothing is removed and no callback fires; otherwise the shortened list goes
	 * out through notifyRemoved, which calls onDigitAdded.
	 */
	private void removeLast() {
		if (pinCodes.size() > 0) {
			pinCodes.remove(pinCodes.size() - 1);
			notifyRemoved(pinCodes);
		}
	}

	public static void removeLastPin(PINCodesView view) {
		view.removeLast();
	}

	public static void dispatchReset(PINCodesView view, List list) {
		view.notifyReset(list);
	}

	private void notifyRemoved(List<Integer> pinCodes) {
		if (listener != null) {
			listener.onDigitAdded(pinCodes);
		}
	}

	/**
	 * A 50 ms pulse, only when the setting read in onAttachedToWindow is on; before the first
	 * attach hapticEnabled is false.
	 */
	private void vibrate() {
		if (hapticEnabled) {
			vibrator.vibrate(50);
		}
	}

	private void notifyReset(List<Integer> pinCodes) {
		if (listener != null) {
			listener.onInputComplete(pinCodes);
		}
	}

	private void initView() {
		vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_pincodes,
				this);
		// The list exists before any key is wired, so key handlers never see it null.
		pinCodes = new ArrayList<Integer>();
		for (int i = 0; i < pinCodeIds.length; i++) {
			pinCodeItems[i] = (PINCodesViewItem) findViewById(pinCodeIds[i]);
			// The loop index doubles as the key number: key i shows digit i, and the delete key
			// gets 10, the code canInput treats as delete.
			pinCodeItems[i].setNumber(i);
			pinCodeItems[i].setPINCodesView(this);
			// the last key is the delete key (type 1), the others are digits (type 0)
			if (R.id.pinCode10 == pinCodeIds[i]) {
				pinCodeItems[i].setType(1);
			} else {
				pinCodeItems[i].setType(0);
			}
			pinCodeItems[i].setOnPinCodeListener(new PinCodeKeyListener(this));
		}
	}

	/**
	 * Clears silently, with no listener callback and no change to any indicator.
	 */
	public void clearPinCodes() {
		pinCodes.clear();
	}

	// key 10 is delete: allowed only when something was entered; digits only up to 4 and while not locked
	public boolean canInput(int keyCode) {
		// With three digits entered and not locked, a digit passes (3 < 4) and so does 10; with
		// four entered only 10 passes, and with none entered 10 fails.
		return interactive
				&& (keyCode == 10 ? pinCodes.size() != 0 : (locked ? false
						: pinCodes.size() < 4));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		hapticEnabled = LockModeHelper.isVibrateEnabled(getContext());
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public void setOnPinCodeListener(PinPathListener listener) {
		this.listener = listener;
	}
}
