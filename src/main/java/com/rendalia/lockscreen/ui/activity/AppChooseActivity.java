/*
 * Screen that lists apps for the user to pick. onCreate builds the window and finds the list view.
 * Each onResume reads the already chosen package names from the appsChoosed extra and starts
 * AppLoadTask, and AppInfor holds the data for one row.
 */
package com.rendalia.lockscreen.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.ArrayList;

import unnamed.AppListAdapter;
import unnamed.AppLoadTask;

public class AppChooseActivity extends GuestureAppActivity {
	public ListView listView;
	public ArrayList<String> chosenApps;
	public AppListAdapter adapter;

	/**
	 * True only when the package manager has a launch intent for the package, that is, the app can
	 * be started from a launcher.
	 */
	public boolean hasLaunchIntent(String packagename) {
		PackageManager pm = this.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packagename);
		return (intent != null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_choose);
		this.initWindow();
		this.listView = (ListView) this.findViewById(R.id.list);
		try {
			setBackgroundView(this.findViewById(R.id.title_bar));
		} catch (OutOfMemoryError e) {
			logger.warn("AppChooseActivity", e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent intent = this.getIntent();
		// getStringArrayListExtra gives null when the extra is absent.
		chosenApps = intent.getStringArrayListExtra("appsChoosed");
		new AppLoadTask(this).load(new String[]{""});
	}

	/**
	 * Inner class, so each instance keeps a reference to the activity; selected marks whether the
	 * row is chosen.
	 */
	public class AppInfor implements Unobfuscatable {
		public String name;
		public String packageName;
		public String pingying;
		public boolean selected;

		public String getName() {
			return name;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getPingying() {
			return pingying;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setPingying(String pingying) {
			this.pingying = pingying;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
