/*
 * Screen that hosts either the pattern view or the PIN view, picked from the intent's type, and
 * starts it with the intent's action. start opens any action, while startForResult opens
 * verification with EXTRA_KEY 100 and the current lock mode. That is clear mode, which hides the
 * bottom bar. Otherwise, the bottom bar shows a cancel button and a confirm button that starts
 * disabled, and passwordListener receives input callbacks. The static accessors give the listener
 * classes access to this activity's state.
 */
package com.rendalia.lockscreen.passwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.GuestureAppActivity;

import unnamed.FinishClickListener;
import unnamed.LockModeHelper;
import unnamed.PasswordResultCallback;
import unnamed.PasswordSetupListener;
import unnamed.PasswordActivityVerifyCallback;

public class PasswordActivity extends GuestureAppActivity {
	private int action;
	private int extraKey;
	private boolean clearMode;
	private int passwordType = 10;
	private ImageView backgroundView;
	private ViewGroup container;
	private Button cancelButton;
	private Button confirmButton;

	private AbstractPasswordView passwordView;

	/**
	 * Attached to the view only outside clear mode.
	 */
	private PasswordSetupListener passwordListener = new PasswordSetupListener(this, null);

	public static int getPasswordType(PasswordActivity activity) {
		return activity.passwordType;
	}

	public static Button getConfirmButton(PasswordActivity activity) {
		return activity.confirmButton;
	}

	public static AbstractPasswordView getPasswordView(PasswordActivity activity) {
		return activity.passwordView;
	}

	public static boolean isClearMode(PasswordActivity activity) {
		return activity.clearMode;
	}

	public static void start(Context context, int action, int type) {
		Intent intent = new Intent(context, PasswordActivity.class);
		intent.putExtra("ACTION_KEY", action);
		intent.putExtra("PASSWORD_TYPE_KEY", type);
		context.startActivity(intent);
	}

	public static void startForResult(Activity context, int requestCode) {
		Intent intent = new Intent(context, PasswordActivity.class);
		intent.putExtra("ACTION_KEY", 3);
		intent.putExtra("EXTRA_KEY", 100);
		int mode = LockModeHelper.getLockMode(context);
		intent.putExtra("PASSWORD_TYPE_KEY", mode);
		context.startActivityForResult(intent, requestCode);
	}

	private void initViews() {
		container = (ViewGroup) findViewById(R.id.layoutBottom);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		confirmButton = (Button) findViewById(R.id.btnConfirm);

		if (extraKey == 100) {
			container.setVisibility(View.GONE);
		} else {
			passwordView.setOnPasswordDetectedListener(passwordListener);
			container.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new FinishClickListener(this));
			confirmButton.setEnabled(false);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Missing extras default to verify (3), pattern (10) and no extra key (-1).
		this.action = getIntent().getIntExtra("ACTION_KEY", 3);
		this.passwordType = getIntent().getIntExtra("PASSWORD_TYPE_KEY", 10);
		extraKey = getIntent().getIntExtra("EXTRA_KEY", -1);
		clearMode = extraKey == 100;
		setContentView(R.layout.activity_password);
		initWindow();
		if (this.passwordType == 10) {
			setTitleText(R.string.pattern_lbs_pattern);
		} else {
			setTitleText(R.string.password_with_pin_code);
		}

		backgroundView = (ImageView) findViewById(R.id.imgViewBackground);

		if (this.passwordType == 10) {
			// The layout holds both views; only the one matching the type is made visible and
			// used.
			this.passwordView = (AbstractPasswordView) findViewById(R.id.passwordView);
		} else {
			this.passwordView = (AbstractPasswordView) findViewById(R.id.pinCodeView);
		}
		this.passwordView.setVisibility(View.VISIBLE);
		// setAction runs before the listeners are attached, so no callback is missed: dispatching
		// at step 0 only shows a prompt and notifies nobody.
		this.passwordView.setAction(this.action);
		this.passwordView
				.setOnPasswordSettingListener(new PasswordResultCallback(this));
		this.passwordView
				.setOnPasswordSuccessListener(new PasswordActivityVerifyCallback(this));

		setBackgroundView(backgroundView);

		// This must follow the passwordView assignment, because outside clear mode it attaches the
		// listener to that view.
		initViews();
	}

}
