/*
 * Popup content view that shows a list of matching apps. It inflates a layout containing a
 * ListView. setApps wraps the given entries in an AppListAdapter that is handed this view. Through
 * PopupSizeSensitive it asks the popup for wrap-content height and full width.
 * setOnItemClickListener only stores the listener in a public field, and nothing in this class
 * calls it.
 */
package com.rendalia.lockscreen.appnav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.rendalia.lockbooster.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppClickListener;
import unnamed.AppEntry;
import unnamed.AppListAdapter;
import unnamed.PopupSizeSensitive;

public class AppSearchTipsView extends FrameLayout implements PopupSizeSensitive {
	
  protected ListView appListView;
  public AppClickListener itemClickListener; 

	public AppSearchTipsView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_appserch_tips_container, this);
		appListView = (ListView) findViewById(R.id.listEmailApps);
	}

	@Override
	public int getViewHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	public int getViewWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	public void setApps(List<AppEntry> apps) {
	  // Null or empty input becomes a new empty list, so the adapter always gets a non-null list
	  // and the visible list is cleared.
	  if (apps == null || apps.size() == 0) {
	    apps = new ArrayList<AppEntry>();
	  }
	  // Each call builds a new adapter and replaces the old one rather than updating it.
	  AppListAdapter ad = new AppListAdapter(this, getContext(), apps);
	  appListView.setAdapter(ad);
	}
	
	public void setOnItemClickListener(AppClickListener listener) {
	  itemClickListener = listener;
	}
}
