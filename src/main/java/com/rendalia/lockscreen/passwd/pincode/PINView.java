/*
 * Container that pairs the keypad with the indicator row. It listens to the keypad through a
 * PinViewListener built on this view, and the static accessors give such helpers the indicator,
 * the keypad and the delayed task. notifyCodes routes each update to the outer PinInputListener as
 * either a change or a confirmation. hideAfterDelay schedules the PinViewRefreshTask, and setWrong
 * marks every indicator circle with the error image.
 */
package com.rendalia.lockscreen.passwd.pincode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.rendalia.lockbooster.R;

import java.util.List;

import unnamed.PinInputListener;
import unnamed.PinViewListener;
import unnamed.PinViewRefreshTask;

public class PINView extends FrameLayout {

	/**
	 * One Runnable per view, reused on every post; posting it again before it runs queues a second
	 * run, because postDelayed does not remove earlier posts.
	 */
	private Runnable delayedRunnable = new PinViewRefreshTask(this);

	private PINCodesIndicatorView indicatorView;
	private PINCodesView pinCodesView;

	private PinInputListener listener;

	public PINView(Context context) {
		super(context);
		initView();
	}

	public PINView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PINView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public static PINCodesIndicatorView getIndicatorView(PINView view) {
		return view.indicatorView;
	}

	public static PINCodesView getPinCodesView(PINView view) {
		return view.pinCodesView;
	}

	public static Runnable getDelayedRunnable(PINView view) {
		return view.delayedRunnable;
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_pincode_password, this);
		pinCodesView = (PINCodesView) findViewById(R.id.pinCodesView);
		indicatorView = (PINCodesIndicatorView) findViewById(R.id.indicatorView);
		pinCodesView.setOnPinCodeListener(new PinViewListener(this));
	}

	public static void notifyCodes(PINView view, boolean isInputConfirm, List pinCodes) {
		view.notifyListener(isInputConfirm, pinCodes);
	}

	/**
	 * false calls onInputChanged and true calls onInputConfirmed; with no listener set the update
	 * is dropped.
	 */
	private void notifyListener(boolean isInputConfirm, List<Integer> pinCodes) {
		if (listener != null) {
			if (!isInputConfirm) {
				listener.onInputChanged(pinCodes);
			} else {
				listener.onInputConfirmed(pinCodes);
			}
		}
	}

	public void hideAfterDelay(long delayTime) {
		// The delay is in milliseconds from now, and the task runs on the view's UI thread through
		// View.postDelayed.
		postDelayed(delayedRunnable, delayTime);
	}

	public List<Integer> getPinCodes() {
		// Reads the keypad's public field directly, so the same live list object is returned.
		return pinCodesView.pinCodes;
	}

	public void setInteractive(boolean enabled) {
		pinCodesView.setInteractive(enabled);
	}

	public void setOnPINCodeDetected(PinInputListener listener) {
		this.listener = listener;
	}

	public void setWrong(boolean isWrong) {
		indicatorView.setWrongFlag(isWrong);
	}
}
