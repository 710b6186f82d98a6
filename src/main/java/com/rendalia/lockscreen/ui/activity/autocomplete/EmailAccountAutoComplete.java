/*
 * Email suggestion popup: the shared autocomplete layout, filled by an account adapter. At most
 * two suggestions, the popup shrinks to 60 dp per row; with more, it keeps the height its layout
 * measures.
 */
package com.rendalia.lockscreen.ui.activity.autocomplete;

import android.content.Context;
import android.widget.BaseAdapter;

import com.rendalia.lockbooster.R;

import unnamed.EmailAccountAdapter;
import unnamed.ScreenUtils;

public class EmailAccountAutoComplete extends AutoCompleteView {
	private BaseAdapter emailAdapter;
	
	public EmailAccountAutoComplete(Context context) {
		super(context);
	} 
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_autocomplete;
	}
	
	@Override
	protected void updateAdapter() {
		// Creates a new adapter over the current list each time the suggestions change.
		emailAdapter = new EmailAccountAdapter(this, getContext(), emails);

		listView.setAdapter(emailAdapter);
	}
	
	@Override
	protected int getListViewId() {
		return R.id.listEmailHosts;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = getMeasuredWidth();
		getMeasuredHeight();
		
		if (emails == null)
			return;
		
		// With more than two entries, the measured size from super stays.
		if (emails.size() > 2)
			return;
		
		// One entry gives 60 dp and two give 120 dp; an empty list gives a height of 0.
		int height = ScreenUtils.dpToPx(getContext(), 60.0F) * Math.min(emails.size(), 2);
		
		setMeasuredDimension(width, height);
	}

}
