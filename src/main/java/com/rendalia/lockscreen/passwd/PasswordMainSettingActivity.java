/*
 * Settings screen for the lock method. It offers rows for no password, pattern and PIN, each with
 * a check mark for the stored state, plus a vibrate-on-touch checkbox. A row that opens the system
 * lock settings appears only while AppUtils reports the system locker enabled. The rows are
 * rebound in onResume rather than onCreate, so the marks reflect changes made in screens opened
 * from here.
 */
package com.rendalia.lockscreen.passwd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.GuestureAppActivity;
import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

import unnamed.AppUtils;
import unnamed.ClearSettingsClickListener;
import unnamed.LockModeHelper;
import unnamed.LockToggleListener;
import unnamed.OpenSettingsClickListener;
import unnamed.PatternStorage;
import unnamed.PinCodeChecker;
import unnamed.ScreenUtils;
import unnamed.SetPatternClickListener;
import unnamed.SetPinClickListener;

public class PasswordMainSettingActivity extends GuestureAppActivity {

	/**
	 * Finds the title and check image inside the row's included layout; the check image is shown
	 * or removed from layout according to checked.
	 */
	private void bindClickItem(int itemLayoutId, int titleId,
			View.OnClickListener listener, boolean checked) {
		ViewGroup clearLayout = (ViewGroup) findViewById(itemLayoutId);
		TextView itemTitle = (TextView) clearLayout
				.findViewById(R.id.txtViewItemTitle);
		itemTitle.setText(titleId);

		ImageView imageScan = (ImageView) clearLayout
				.findViewById(R.id.imgViewChecked);
		imageScan.setVisibility(checked ? View.VISIBLE : View.GONE);
		clearLayout.setOnClickListener(listener);
	}

	private void bindCheckItem(int itemLayoutId, int titleId, boolean checked,
			CompoundButton.OnCheckedChangeListener listener) {
		ViewGroup clearLayout = (ViewGroup) findViewById(itemLayoutId);
		TextView itemTitle = (TextView) clearLayout
				.findViewById(R.id.txtItemTitle);
		itemTitle.setText(titleId);

		CheckBox checkBox = (CheckBox) clearLayout.findViewById(R.id.chkItem);
		// The state is set before the new listener is attached, so that listener is not called for
		// the initial value.
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(listener);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, PasswordMainSettingActivity.class);
		context.startActivity(intent);
	}

	private void bindItems() {
		// "Without password" is marked when LockModeHelper reports no password at all.
		bindClickItem(R.id.layoutWithOutPassword,
				R.string.password_withoutpassword, new ClearSettingsClickListener(this), !LockModeHelper
						.hasPassword(this));
		bindClickItem(R.id.layoutPattern, R.string.pattern_lbs_pattern,
				new SetPatternClickListener(this), PatternStorage.hasPassword(this));
		bindClickItem(R.id.layoutPinCode, R.string.password_with_pin_code,
				new SetPinClickListener(this), PinCodeChecker.hasPassword(this));

		if (isLockerActive()) {
			bindClickItem(R.id.layoutSystemClock, R.string.lbl_remove3rdlocker,
					new OpenSettingsClickListener(this), false);
		} else {
			// Hidden when the system locker is off, so there is nothing to remove.
			ScreenUtils.setViewsVisibility(View.GONE,
					findViewById(R.id.layoutSystemClock));
		}

		bindCheckItem(R.id.layoutVibrateOnTouch,
				R.string.password_vibrate_on_touch, LockModeHelper
						.isVibrateEnabled(this), new LockToggleListener(this));

	}

	/**
	 * First tries the explicit ChooseLockGeneric screen of the settings app; if starting it
	 * throws, falls back to the general security settings. The guide hint follows whichever screen
	 * opened, and when both launches fail, nothing happens.
	 */
	public static void openSystemLockSettings(Context context) {
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.android.settings",
					"com.android.settings.ChooseLockGeneric"));
			context.startActivity(intent);
			SystemSettingGuideActivity.showDelayed(context, "",
					context.getString(R.string.lbl_close_system_lockscreen_guide_hint));
		} catch (Exception ex) {
			try {
				context.startActivity(new Intent(
						Settings.ACTION_SECURITY_SETTINGS));
				SystemSettingGuideActivity.showDelayed(context, "",
						context.getString(R.string.lbl_close_system_lockscreen_guide_hint));
			} catch (Exception e) {
			}
		}
	}

	private boolean isLockerActive() {
		return AppUtils.isSystemLockerEnabled(this);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_password_main_setting);
		initWindow();
		setBackgroundById(R.id.imgViewBackground);
		setTitleText(R.string.lbl_password);
	}

	@Override
	public void onResume() {
		super.onResume();
		bindItems();
	}

}
