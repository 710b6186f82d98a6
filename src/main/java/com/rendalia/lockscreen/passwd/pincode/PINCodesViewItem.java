/*
 * One keypad key: it inflates a label, a delete icon and a highlight background that starts
 * transparent and fades over 300 ms in setSelected. Touches go to a PinItemTouchListener built on
 * this key, which can read the key's number and owning PINCodesView through the static accessors
 * and raise key events through the static dispatchEvent. That event is mapped by action code onto
 * the listener's down, up or cancel callback.
 */
package com.rendalia.lockscreen.passwd.pincode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.nineoldandroids.view.ViewHelper;

import unnamed.AnimationUtils2;
import unnamed.BackgroundManager;
import unnamed.PinItemTouchListener;
import unnamed.PinKeyListener;

public class PINCodesViewItem extends FrameLayout {

	private ImageView backgroundImage;
	private TextView label;
	private ImageView deleteIcon;

	/**
	 * Stays 1 until PINCodesView calls setNumber with the key's index.
	 */
	private int number = 1;

	private PINCodesView pinCodesView;

	private PinKeyListener listener;

	public PINCodesViewItem(Context context) {
		super(context);
		initView();
	}

	public PINCodesViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PINCodesViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public static int readNumber(PINCodesViewItem item) {
		return item.number;
	}

	public static PINCodesView pinCodesViewOf(PINCodesViewItem item) {
		return item.pinCodesView;
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_pincode, this);
		backgroundImage = (ImageView) findViewById(R.id.imgViewBg);
		label = (TextView) findViewById(R.id.txtView);
		// The typeface comes from the object returned by BackgroundManager.getInstance().
		label.setTypeface(BackgroundManager.getInstance().getHelveticaLightTypeface());
		deleteIcon = (ImageView) findViewById(R.id.imgDelete);

		// The highlight is hidden until setSelected(true) fades it in.
		ViewHelper.setAlpha(backgroundImage, 0f);

		setOnTouchListener(new PinItemTouchListener(this));
	}

	/**
	 * Codes 0, 1 and 2 map to down, up and cancel; any other code, or a missing listener, is
	 * ignored.
	 */
	private void dispatchEvent(int action, int number) {
		if (listener != null) {
			switch (action) {
			case 0:
				listener.onKeyDown(number);
				break;
			case 1:
				listener.onKeyUp(number);
				break;
			case 2:
				listener.onKeyCancel(number);
			}
		}
	}

	public static void dispatchEvent(PINCodesViewItem item, int action, int number) {
		item.dispatchEvent(action, number);
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
		// Key 10 also gets the text "10", but setType(1) hides the label for that key.
		label.setText(new StringBuilder(String.valueOf(this.number)).toString());
	}

	public void setOnPinCodeListener(PinKeyListener listener) {
		this.listener = listener;
	}

	public void setPINCodesView(PINCodesView pinCodesView) {
		this.pinCodesView = pinCodesView;
	}

	@Override
	public void setSelected(boolean selected) {
		// Unlike the indicator circle there is no alpha check, so every call replays the full 300
		// ms fade: a second true snaps the highlight to 0 and fades it in again.
		if (selected) {
			AnimationUtils2.animateAlphaRange(300, 0f, 1f, backgroundImage)
					.start();
		} else {
			AnimationUtils2.animateAlphaRange(300, 1f, 0f, backgroundImage)
					.start();
		}
	}

	/**
	 * 设置输入按键类型：1 为删除键，其他为数字键
	 */
	public void setType(int type) {
		if (type == 1) {
			label.setVisibility(View.GONE);
			deleteIcon.setVisibility(View.VISIBLE);
		} else {
			label.setVisibility(View.VISIBLE);
			deleteIcon.setVisibility(View.GONE);
		}
	}
}
