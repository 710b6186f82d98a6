/*
 * Shows a grid of setting icons, four per row, each with an active or inactive state marker, and
 * reports which one the user picks. setSettings takes every setting from
 * SettingsInfo.getAllSettings and drops those present in the given list. It then sizes the state
 * and icon arrays to what remains and rebuilds the rows. It must run before refreshIcons or the
 * static accessors, which otherwise see null fields. Item clicks go to SettingItemClickListener,
 * which reaches the list, the state array, the icon refresh and the settled notification through
 * the static accessors.
 */
package com.rendalia.lockscreen.navigation.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.navigation.SettingsInfo;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.LayoutUtils;
import unnamed.OnSettingSettedListener;
import unnamed.SettingItemClickListener;

public class SettingsSelectorView extends FrameLayout {
	
	static Logger logger = LoggerFactory.getLogger(SettingsSelectorView.class);
	private LinearLayout container;
	public ImageView expandIcon;
	private OnSettingSettedListener settedListener;
	private List<SettingsInfo> settings;
	/**
	 * Indexed by position in settings and filled by createSettingItem while rows are built; it
	 * holds the state marker image, not the setting icon.
	 */
	private ImageView[] settingIcons;
	private boolean[] settingStates;
	private boolean includeHidden = true;
	/**
	 * Nothing here clears this flag, so later selections on the same view are not reported, even
	 * after setSettings rebuilds the grid.
	 */
	private boolean listenerNotified;
	
	public SettingsSelectorView(Context context) {
		super(context);
		initViews();
	}
	public SettingsSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	public SettingsSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private View createSettingItem(int pos, int drawableRes) {
		Drawable drawable = getResources().getDrawable(drawableRes);
		View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_settingitem, null);
		ImageView image = (ImageView)root.findViewById(R.id.settingIcon);
		image.setImageDrawable(drawable);
		ImageView iconState = (ImageView)root.findViewById(R.id.iconState);
		// Keeping the marker by position lets updateIcons repaint it from settingStates[pos].
		settingIcons[pos] = iconState;
		setIconState(iconState, false);
		root.setOnClickListener(new SettingItemClickListener(this, pos));
		return root;
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_settingsselector, this);
		container = (LinearLayout) findViewById(R.id.itemContainer);
		expandIcon = (ImageView) findViewById(R.id.expandIcon);
	}
	
	// Only the first selection is reported to the listener.
	private synchronized void notifySettled(int j) {
		if((!listenerNotified && settedListener != null)) {
			settedListener.onSettled(j);
			listenerNotified = true;
		}
	}
	
	private void setIconState(ImageView imageView, boolean settled) {
		if (settled) {
			imageView.setImageResource(R.drawable.settings_icon_active);
		} else {
			imageView.setImageResource(R.drawable.settings_icon_inactive);
		}
	}
	
	// Lays the settings out four per row; empty cells are filled with weighted spacers.
	private void buildRows() {
		// The row count is the ceiling of size/4. With 6 settings, div is 2 and rowCount is 1 + 1
		// = 2; with 8, div is 0 and rowCount is 2.
		int div = settings.size() % 4; 
		int rowCount = settings.size() / 4 + (div == 0 ? 0:1);
		for (int i = 0; i < rowCount; i++) {
			LinearLayout rowContainer = new LinearLayout(getContext());
			rowContainer.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams rowParams = LayoutUtils.createLinearParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rowContainer.setPadding(0, 15, 0, 15);
			container.addView(rowContainer, rowParams);
			for(int j = 0; j < 4; j++) {
				// In a partial last row, indexes past the end make settings.get throw, and the
				// catch turns each such cell into an empty weight-1 view. This keeps the real
				// items the same width as in full rows; with 6 settings, cells 6 and 7 become
				// spacers. Any other exception from building an item is handled the same way.
				try {
					View view = createSettingItem(i * 4 + j, SettingsInfo.getSettingRes(settings.get(i * 4 + j), includeHidden));
					LayoutUtils.addWeightedView(rowContainer, view, 0, 1);
				} catch (Exception e) {
					e.printStackTrace();
					View pad = new View(getContext());
					LinearLayout.LayoutParams padParams = new LinearLayout.LayoutParams(0, 0);
					padParams.weight = 1;
					rowContainer.addView(pad, padParams);
				}
			}
		}
	}

	public void setSettings(List<SettingsInfo> settings, boolean includeHidden) {
		this.includeHidden = includeHidden;
		this.settings = SettingsInfo.getAllSettings(this.includeHidden );
		Iterator<SettingsInfo> iterator = this.settings.iterator();
		while(iterator.hasNext()) {
			// Removes each setting contained in the passed list, so the grid shows the ones it
			// does not contain; contains compares by SettingsInfo equals.
			if(settings.contains(iterator.next())) {
				iterator.remove();
			}
		}
		settingStates = new boolean[this.settings.size()];
		settingIcons = new ImageView[this.settings.size()];
		// Clearing the old rows first keeps a repeated call from stacking a second grid under the
		// first.
		container.removeAllViews();
		buildRows();
	}
	
	private void updateIcons() {
		for(int i=0;i<settingStates.length;i++) {
			setIconState(settingIcons[i], settingStates[i]);
		}
	}
	
	public void setOnSettingSettedListener(OnSettingSettedListener listener) {
		this.settedListener = listener;
	}

	// Accessors for the item click listener.
	public static List settingsOf(SettingsSelectorView view) {
		return view.settings;
	}

	public static void refreshIcons(SettingsSelectorView view) {
		view.updateIcons();
	}

	public static void dispatchSettled(SettingsSelectorView view, int pos) {
		view.notifySettled(pos);
	}

	/**
	 * Returns the live array, so writes by the caller change the states that updateIcons reads.
	 */
	public static boolean[] statesOf(SettingsSelectorView view) {
		return view.settingStates;
	}
	
}
