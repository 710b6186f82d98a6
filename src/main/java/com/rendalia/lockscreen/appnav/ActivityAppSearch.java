/*
 * Activity that prepares the app database first and then shows an AppSearchView as its whole
 * content.
 */
package com.rendalia.lockscreen.appnav;

import android.os.Bundle;

import com.rendalia.lockscreen.ui.activity.BaseActivity;

import unnamed.AppDbInitializer;

public class ActivityAppSearch  extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the view is built, because AppSearchView creates its AppDao in its own
		// constructor.
		AppDbInitializer.initAppDb(this);

		AppSearchView view = new AppSearchView(this);
		setContentView(view);
	}
}
