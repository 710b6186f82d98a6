/*
 * Horizontal row of four indicator circles, looked up by id in an inflated layout. Callers mark a
 * circle filled by index, clear every circle, or switch all circles to the error image at once.
 */
package com.rendalia.lockscreen.passwd.pincode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rendalia.lockbooster.R;

/**
 * 密码指示器
 * 
 * 
 */
public class PINCodesIndicatorView extends LinearLayout {
	private int[] indicatorIds = {R.id.indicator0, R.id.indicator1,
			R.id.indicator2, R.id.indicator3};

	/**
	 * Sized from indicatorIds so the two arrays stay parallel; each id needs a matching
	 * PINCodesIndicatorItemView in the layout, since findViewById returns null for a missing one.
	 */
	private PINCodesIndicatorItemView[] indicatorItems = new PINCodesIndicatorItemView[indicatorIds.length];

	public PINCodesIndicatorView(Context context) {
		super(context);
		initView();
	}

	public PINCodesIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_pincodes_indicator, this);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < indicatorIds.length; i++) {
			indicatorItems[i] = (PINCodesIndicatorItemView) findViewById(indicatorIds[i]);
		}
	}

	public void clearSelection() {
		for (int i = 0; i < indicatorIds.length; i++) {
			indicatorItems[i].setSelected(false);
		}
	}

	/**
	 * The index is not range-checked, so anything outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setSelected(int index, boolean selected) {
		indicatorItems[index].setSelected(selected);
	}

	public void setWrongFlag(boolean flag) {
		for (int i = 0; i < indicatorItems.length; i++) {
			indicatorItems[i].setWrong(flag);
		}
	}
}
