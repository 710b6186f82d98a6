/*
 * Base class for popup list views that suggest email addresses. The constructor inflates the
 * subclass's layout and finds its list. A suggestion list is either built from a prefix plus host
 * suffixes or supplied whole, and each change calls the subclass's updateAdapter. The popup is
 * sized as full width and content height, and touch listeners are attached to the inner list.
 */
package com.rendalia.lockscreen.ui.activity.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;
import unnamed.PopupSizeSensitive;

public abstract class AutoCompleteView extends FrameLayout implements PopupSizeSensitive {
	public AutoCompleteView(Context context) {
		super(context);
		// init calls the abstract layout and list id getters during the superclass constructor,
		// before subclass fields are set, so subclasses must return constants there.
		init();
	}
	
	protected abstract void updateAdapter();
	protected abstract int getLayoutId();
	protected abstract int getListViewId();
	
	protected ListView listView;
	protected List<String> emails;
	/**
	 * Stored for the adapters or callers to use; this class does not call it itself.
	 */
	public OnItemClickListener itemClickListener;
	
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(getLayoutId(), this);
		listView = (ListView) findViewById(getListViewId());
	}
	
	@Override
	public int getViewHeight() {
		return LayoutParams.WRAP_CONTENT;
	}

	@Override
	public int getViewWidth() {
		return LayoutParams.MATCH_PARENT;
	}

	public void setEmailHosts(String prefix, String hosts[]) {
		emails = new ArrayList<String>();
		for (int i = 0; i < hosts.length; i++) {
			String email = prefix + hosts[i];
			emails.add(email);
		}

		updateAdapter();
	}
	
	public void setEmails(List<String> emails) {
		// Keeps the caller's list reference instead of copying it.
		this.emails = emails;
		updateAdapter();
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		// Sends touches to the inner list instead of this frame, because the list fills the popup.
		listView.setOnTouchListener(l);
	}
}
