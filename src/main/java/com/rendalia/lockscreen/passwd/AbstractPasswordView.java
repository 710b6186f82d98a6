/*
 * Base view for pattern and PIN entry that runs a step-driven flow chosen by action: 3 verifies, 1
 * clears, 4 sets, and 2 changes, which verifies first and then switches itself to the set flow.
 * Subclasses supply the drawing (init, delay, setViewEnable, setViewWrong, getPassword) and pass
 * each finished input to dispatchPassword. setAction starts a flow by dispatching null, which only
 * shows the first prompt. Repeated wrong entries trigger a 60-second lock-out run by posting the
 * countdown runnable. saveDelay stores the seconds left through LockModeHelper on detach, and
 * checkDelay restores them on attach or setAction.
 */
package com.rendalia.lockscreen.passwd;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.CellScaleAnimation;
import unnamed.InputCallback;
import unnamed.LockModeHelper;
import unnamed.LogUtil;
import unnamed.OnPasswordSettingListener;
import unnamed.OnPasswordSuccessListener;
import unnamed.PasswordCountdown;
import unnamed.PasswordView;

public abstract class AbstractPasswordView extends FrameLayout implements
		PasswordView {

	/**
	 * Wrong complete entries counted by setWrongTime; resetState sets it back to 0.
	 */
	private int wrongCount;

	/**
	 * Starts at 3 (verify) until setAction replaces it; handleChangePassword rewrites it to 4 once
	 * the old password is confirmed.
	 */
	public int action;
	/**
	 * 10 means pattern; every other value takes the PIN texts.
	 */
	protected int type;
	/**
	 * 2 marks a set flow entered from a change, so completion calls notifySettingDone instead of
	 * notifyPatternSet.
	 */
	protected int mode;

	/**
	 * 0 means no prompt shown yet; dispatching at 0 only shows the prompt and moves to 1. Step 2
	 * is used only by the set flow for the confirming entry.
	 */
	protected int step;

	/**
	 * Seconds left in the current lock-out; the static accessors let code outside the class read
	 * and update it.
	 */
	private int delaySeconds;
	/**
	 * Copy of the first entry in the set flow, compared against the second entry at step 2.
	 */
	private Object firstPassword;
	private Runnable clearWrongRunnable;
	private Handler handler;
	protected InputCallback detectedListener;
	protected OnPasswordSettingListener settingListener;
	protected OnPasswordSuccessListener successListener;

	protected TextView messageView;

	public AbstractPasswordView(Context context) {
		super(context);
		this.action = 3;
		this.step = 0;
		this.type = 10;
		clearWrongRunnable = new PasswordCountdown(this);
		handler = new Handler();
		// init runs from this constructor, before any subclass field initialisers, and must assign
		// messageView, because every setText dereferences it.
		init();
	}

	public AbstractPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.action = 3;
		this.step = 0;
		this.type = 10;
		clearWrongRunnable = new PasswordCountdown(this);
		handler = new Handler();
		init();
	}

	public AbstractPasswordView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.action = 3;
		this.step = 0;
		this.type = 10;
		clearWrongRunnable = new PasswordCountdown(this);
		handler = new Handler();
		init();
	}

	public static int getDelaySeconds(AbstractPasswordView view) {
		return view.delaySeconds;
	}

	public static Handler getCountdownHandler(AbstractPasswordView view) {
		return view.handler;
	}

	public static Runnable getClearWrongRunnable(AbstractPasswordView view) {
		return view.clearWrongRunnable;
	}

	public static void setDelaySeconds(AbstractPasswordView view, int seconds) {
		view.delaySeconds = seconds;
	}

	public static void setWrongCount(AbstractPasswordView view, int count) {
		view.wrongCount = count;
	}

	/**
	 * Restores a saved lock-out; it returns true only when one was started. Example: wrong time 10
	 * s ago and stored delay 45 give delay 10 and remainDelay 35, so lockFor(35). A stored time of
	 * -1, a negative elapsed time or a remainder outside 1 to 59 restores nothing.
	 */
	private boolean checkDelay() {
		long lastTime = LockModeHelper.getLastWrongTime(getContext());
		long delayTime = LockModeHelper.getLastDelayTime(getContext());
		if (lastTime != -1) {
			long current = System.currentTimeMillis();
			int delay = (int) ((current - lastTime) / 1000);

			LogUtil.info("Jerome", "time is " + lastTime + ",delaytime is "
					+ delayTime + ",current is " + current);
			if (delay >= 0 && delay < delayTime) {
				int remainDelay = (int) (delayTime - delay);
				if (remainDelay > 0 && remainDelay < 60) {
					this.lockFor(remainDelay);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A wrong complete entry only reports onWrongPassword to the listener and does not go through
	 * setWrongTime, so in this flow it does not count toward the lock-out here.
	 */
	private void handleVerifyPassword(Object password) {
		if (this.step == 0) {
			showLockLabel();
			this.step = 1;
		} else if (!LockModeHelper.isPasswordComplete(this.type, password)) {
			setText(R.string.pattern_lbs_pattern_not_match);
			setViewWrong(true);
			delay(1000);
		} else {
			if (LockModeHelper.checkPassword(this.type, password, getContext())) {
				notifySuccess();
				delay(1000);
			} else {
				setText(R.string.pattern_lbs_pattern_not_match);
				delay(1000);
				notifyFailure();
			}
		}
	}

	/**
	 * After the saved password is confirmed, it is removed through LockModeHelper, input is
	 * disabled and counters are reset. Wrong complete entries count toward the lock-out;
	 * incomplete ones do not.
	 */
	private void handleClearPassword(Object password) {
		if (this.step == 0) {
			setText(R.string.pattern_lbs_confirm_saved_pattern);
			this.step = 1;
		} else if (this.step == 1) {
			if (!LockModeHelper.isPasswordComplete(this.type, password)) {
				showMismatch();
				setViewWrong(true);
				delay(1000);
			} else if (LockModeHelper.checkPassword(this.type, password,
					getContext())) {
				setText(R.string.pattern_lbs_clear_success);
				LockModeHelper.clearPassword(getContext(), this.type);
				delay(1000);
				setViewEnable(false);
				notifyCleared();
				resetState();
			} else {
				showMismatch();
				setWrongTime();
				setViewWrong(true);
				delay(1000);
			}
		}
	}

	private void handleChangePassword(Object password) {
		if (this.step == 0) {
			setText(R.string.pattern_lbs_confirm_saved_pattern);
			this.step = 1;
		} else if (this.step == 1) {
			if (!LockModeHelper.isPasswordComplete(this.type, password)) {
				setViewWrong(true);
				delay(1000);
				showMismatch();
			} else if (LockModeHelper.checkPassword(this.type, password,
					getContext())) {
				// On a match, the view switches to the set flow in mode 2, and dispatching null at
				// step 0 at once shows the new-entry prompt and moves to step 1.
				delay(1000);
				this.mode = 2;
				this.action = 4;
				this.step = 0;
				dispatchPassword(null);
				resetState();
			} else {
				showMismatch();
				setWrongTime();
				setViewWrong(true);
				delay(1000);
			}
		}
	}

	private void showMismatch() {
		if (this.type == 10) {
			setText(R.string.pattern_lbs_pattern_not_match, true);
		} else {
			setText(R.string.pattern_lbs_pin_not_match, true);
		}
	}

	/**
	 * Example: detached with 20 s left stores 20 and the current time; reattached 5 s later,
	 * checkDelay locks for 15. With no countdown running, it stores 0 and -1 so nothing is
	 * restored.
	 */
	private void saveDelay() {
		int delay = getDelayTime();
		long time = System.currentTimeMillis();
		LogUtil.info("Jerome", "time is " + time + ",delaytime =" + delay);
		if (delay > 0) {
			LockModeHelper.setLastDelayTime(getContext(), delay);
			LockModeHelper.setLastWrongTime(getContext(), time);
		} else {
			LockModeHelper.setLastDelayTime(getContext(), 0L);
			LockModeHelper.setLastWrongTime(getContext(), -1L);
		}
	}

	private void setPassword(Object password) {
		if (this.step == 0) {
			if (this.type == 10) {
				setText(R.string.pattern_lbs_draw_new_pattern);
			} else {
				setText(R.string.pattern_lbs_enter_new_pin);
			}
			this.step = 1;
		} else if (this.step == 1) {
			if (!LockModeHelper.isPasswordComplete(this.type, password)) {
				// An incomplete first entry keeps step 1 and shows the at-least-4 message.
				setText(R.string.pattern_lbs_at_least_4pattern, true);
				setViewWrong(true);
				delay(1000);
			} else {
				firstPassword = LockModeHelper
						.copyPassword(this.type, password);
				this.step = 2;
				if (type == 10) {
					setText(R.string.pattern_lbs_draw_pattern_again);
				} else {
					setText(R.string.pattern_lbs_enter_pin_again);
				}
				delay(250);
			}
		} else if (this.step == 2) {
			// The two entries are compared by their encoded forms; on a mismatch the step returns
			// to 1, so the user enters a new first entry.
			if (!LockModeHelper.encodePassword(this.type, firstPassword).equals(
					LockModeHelper.encodePassword(this.type, password))) {
				setViewWrong(true);
				delay(1000);
				if (type == 10) {
					setText(R.string.pattern_lbs_pattern_not_match_draw_new_one,
							true);
				} else {
					setText(R.string.pattern_lbs_pin_not_match_draw_new_one,
							true);
				}
				this.step = 1;
			} else {
				setText(R.string.pattern_lbs_set_success);
				// The second entry is saved, and since it matched the first, it is the same
				// password.
				LockModeHelper.savePassword(this.type, password, getContext());
				delay(1000);
				setViewEnable(false);
				if (this.mode == 2) {
					notifySettingDone();
				} else {
					notifyPatternSet();
				}
			}
		}
	}

	public void showLockLabel() {
		if (type == 10) {
			setText(R.string.pattern_lbs_pattern_lock);
		} else {
			setText(R.string.pattern_lbs_pin_lock);
		}
	}

	// Starts the countdown and disables input for the given number of seconds.
	public void lockFor(int seconds) {
		// The Handler was created on the thread that built this view, so the countdown runs on
		// that thread's looper. A lock resumed twice (setAction, then attach) keeps one countdown.
		this.delaySeconds = seconds;
		handler.removeCallbacks(clearWrongRunnable);
		handler.post(clearWrongRunnable);
		delay(1000L);
		setViewEnable(false);
	}

	public abstract void delay(long millis);

	/**
	 * An action value outside 1 to 4 does nothing.
	 */
	public void dispatchPassword(Object password) {
		switch (this.action) {
		case 3:
			this.handleVerifyPassword(password);
			break;
		case 1:
			this.handleClearPassword(password);
			break;
		case 4:
			this.setPassword(password);
			break;
		case 2:
			this.handleChangePassword(password);
			break;
		}
	}

	public boolean isBelowWrongLimit() {
		// True for counts 0 to 3, the same threshold at which setWrongTime starts locking.
		if (wrongCount < 4) {
			return true;
		}
		return false;
	}

	/**
	 * Each notify method does nothing while its listener is null.
	 */
	protected void notifyCleared() {
		if (this.settingListener != null) {
			this.settingListener.onClearSuccess();
		}
	}

	protected void notifyDetected(Object password) {
		if (this.detectedListener != null) {
			this.detectedListener.onInputComplete(password);
		}
	}

	protected void notifySettingDone() {
		if (this.settingListener != null) {
			this.settingListener.onChangeSuccess();
		}
	}

	protected void notifyDetectedOther(Object password) {
		if (this.detectedListener != null) {
			this.detectedListener.onInputReset(password);
		}
	}

	protected void notifyPatternSet() {
		if (this.settingListener != null) {
			this.settingListener.onSetSuccess();
		}
	}

	protected void notifySuccess() {
		if (this.successListener != null) {
			this.successListener.onVerified();
		}
	}

	protected void notifyFailure() {
		if (this.successListener != null) {
			this.successListener.onWrongPassword();
		}
	}

	public void resetState() {
		delaySeconds = 0;
		wrongCount = 0;
		setViewWrong(false);
	}

	public abstract Object getPassword();

	public int getDelayTime() {
		return delaySeconds;
	}

	public int getType() {
		return type;
	}

	public abstract void init();

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		checkDelay();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only a visible view stores its lock-out, so a hidden sibling whose delaySeconds is 0
		// cannot overwrite the stored time with -1.
		if (getVisibility() == VISIBLE) {
			saveDelay();
		}
	}

	/**
	 * A resumed lock-out wins: while one is restored, no prompt is shown for the new action, and
	 * the view waits at step 1, whose prompt the countdown shows when it ends.
	 * Action 2 starts handleChangePassword in mode 2, so the current password is asked first.
	 */
	public void setAction(int action) {
		this.action = action;
		if (!checkDelay()) {
			if (action == 2) {
				this.mode = 2;
				this.step = 0;
				dispatchPassword(null);
				// resetState runs after the prompt, clearing the wrong count and the wrong look
				// left from earlier input.
				resetState();
			} else {
				dispatchPassword(null);
			}

		} else {
			this.step = 1;
		}
	}

	public void setOnPasswordDetectedListener(InputCallback listener) {
		this.detectedListener = listener;
	}

	public void setOnPasswordSettingListener(
			OnPasswordSettingListener listener) {
		this.settingListener = listener;
	}

	public void setOnPasswordSuccessListener(
			OnPasswordSuccessListener successListener) {
		this.successListener = successListener;
	}

	public void setText(int id) {
		setText(id, false);
	}

	/**
	 * The animation pivots on the centre of messageView; the String overload below pivots on the
	 * centre of this whole view.
	 */
	public void setText(int id, boolean anim) {
		messageView.setText(id);
		if (anim) {
			CellScaleAnimation animation = new CellScaleAnimation(
					messageView.getMeasuredWidth() / 2,
					messageView.getMeasuredHeight() / 2);
			messageView.startAnimation(animation);
		}
	}

	public void setText(String s) {
		setText(s, false);
	}

	public void setText(String s, boolean anim) {
		messageView.setText(s);
		if (anim) {
			CellScaleAnimation animation = new CellScaleAnimation(
					getMeasuredWidth() / 2, getMeasuredHeight() / 2);
			messageView.startAnimation(animation);
		}
	}

	protected void setType(int type) {
		this.type = type;
	}

	public abstract void setViewEnable(boolean enable);

	public abstract void setViewWrong(boolean wrong);

	/**
	 * The check comes before the increment, so entries 1 to 4 only mark the view wrong, and the
	 * fifth and each later one (count 4 or more) starts a 60-second lock-out.
	 */
	public void setWrongTime() {
		setViewWrong(true);
		if (wrongCount >= 4) {
			this.lockFor(60);
		}
		wrongCount++;
	}
}
