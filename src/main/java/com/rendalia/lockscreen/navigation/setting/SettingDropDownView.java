/*
 * Inflates a three-option drop-down layout, sends clicks on each option row through one shared
 * click listener, and forwards the option id to an OnSettingDropDownClickListener registered by
 * the caller. setOnSettingDropDownClickListener stores that listener and hides the second or third
 * row according to its flags. Nothing here makes a hidden row visible again. Width and height are
 * reported as wrap-content to the popup that hosts the view.
 */
package com.rendalia.lockscreen.navigation.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rendalia.lockbooster.R;

import unnamed.OnSettingDropDownClickListener;
import unnamed.PopupSizeSensitive;
import unnamed.SettingDropDownClickListener;

public class SettingDropDownView extends FrameLayout implements PopupSizeSensitive {
	
	public LinearLayout firstOptionLayout;
	public LinearLayout secondOptionLayout;
	public LinearLayout thirdOptionLayout;
	OnSettingDropDownClickListener listener;
	
	public SettingDropDownView(Context context) {
		super(context);
		initViews();
	}
	
	public SettingDropDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public SettingDropDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * Field initializers run before the rest of each constructor body, so this listener already
	 * exists when initViews attaches it to the three rows.
	 */
	View.OnClickListener clickListener = new SettingDropDownClickListener(this);
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_settingdropdown, this);
		firstOptionLayout = (LinearLayout) findViewById(R.id.firstOptionLayout);
		secondOptionLayout = (LinearLayout) findViewById(R.id.secondOptionLayout);
		thirdOptionLayout = (LinearLayout) findViewById(R.id.thirdOptionLayout);
		
		firstOptionLayout.setOnClickListener(clickListener );
		secondOptionLayout.setOnClickListener(clickListener );
		thirdOptionLayout.setOnClickListener(clickListener );
	}

	public void setOnSettingDropDownClickListener(
			OnSettingDropDownClickListener listener,
			boolean callandsmsVisible,
			boolean notiVisible) {
		this.listener = listener;
		if (!callandsmsVisible) {
			// The third row is tied to callandsmsVisible and the second to notiVisible, and this
			// method never hides the first row.
			this.thirdOptionLayout.setVisibility(View.GONE);
		}
		if (!notiVisible) {
			this.secondOptionLayout.setVisibility(View.GONE);
		}
	}

	private void notifyClick(int optionId) {
		// Clicks that arrive before a listener is registered are dropped without notice.
		if (listener != null) {
			listener.onOptionClick(optionId );
		}
	}

	// Entry point for the click listener, which cannot reach notifyClick directly.
	public static void dispatchOptionClick(SettingDropDownView view, int optionId) {
		view.notifyClick(optionId);
	}

	@Override
	public int getViewWidth() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public int getViewHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
}
