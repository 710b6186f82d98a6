/*
 * Frame layout that inflates the navigation layout. It keeps its top view, its middle linear
 * layout and an empty list meant for child views. All three constructors run the same setup, so
 * inflation in code and from XML behave alike. selectedIndex starts at 0, and nothing here changes
 * it.
 */
package com.rendalia.lockscreen.appnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rendalia.lockbooster.R;

import java.util.ArrayList;
import java.util.List;

public class NavagationView extends FrameLayout {
  
  View topLayout;
  LinearLayout middleLayout;
  List<View> childViews;
  int selectedIndex = 0;

	public NavagationView(Context context) {
		super(context);
		initViews();
	}

	public NavagationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NavagationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_navigation, this);
		topLayout = this.findViewById(R.id.layoutTop);
		middleLayout = (LinearLayout) this.findViewById(R.id.layoutMiddle);
		// The list starts empty and nothing in this class fills it.
		childViews = new ArrayList<View>();
	}
}
