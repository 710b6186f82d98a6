/*
 * One circle of the PIN indicator: a padded framed background with a center image that starts
 * fully transparent and is faded in or out to show whether that position is filled. setSelected
 * drives the fade, while setWrong only swaps the center drawable and leaves its alpha alone, so
 * the red image shows only on circles that are currently faded in.
 */
package com.rendalia.lockscreen.passwd.pincode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rendalia.lockbooster.R;
import com.nineoldandroids.view.ViewHelper;

import unnamed.AnimationUtils2;

/**
 * 绘制圆点
 *
 */
public class PINCodesIndicatorItemView extends FrameLayout {

	private ImageView centerImage;

	public PINCodesIndicatorItemView(Context context) {
		super(context);
		initView();
	}

	public PINCodesIndicatorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PINCodesIndicatorItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_pincodes_indicator_item, this);
		setBackgroundResource(R.drawable.bg_pin_code_indicator);
		setPadding(2, 2, 2, 2);
		centerImage = (ImageView) findViewById(R.id.imgViewCenter);
		// Starting at alpha 0 makes an unselected circle show only its background, and setSelected
		// compares against exactly this value to decide whether a fade is needed.
		ViewHelper.setAlpha(centerImage, 0f);
	}

	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			// Selecting always resets the drawable to the normal dot, which undoes a red image set
			// earlier by setWrong.
			centerImage.setImageResource(R.drawable.pincodes_item_indicator);
			// The check skips the 250 ms fade when the image is already fully opaque, so repeated
			// selection does nothing; a circle caught midway, say at alpha 0.5, jumps back to 0
			// and fades in again.
			if (ViewHelper.getAlpha(centerImage) != 1f)
				AnimationUtils2
						.animateAlphaRange(250, 0f, 1f, centerImage).start();
		} else {
			if (ViewHelper.getAlpha(centerImage) != 0f)
				AnimationUtils2
						.animateAlphaRange(250, 1f, 0f, centerImage).start();
		}
	}

	/**
	 * 设置图标
	 */
	public void setWrong(boolean isWrong) {
		if (!isWrong) {
			centerImage.setImageResource(R.drawable.pincodes_item_indicator);
		} else {
			centerImage.setImageResource(R.drawable.bg_pin_code_red);
		}
	}
}
