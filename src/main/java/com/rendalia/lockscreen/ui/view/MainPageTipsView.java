/*
 * Inflates a tips banner layout into this FrameLayout in every constructor. The close icon, tips
 * text and jump text are exposed as public fields, so callers can fill them and attach listeners;
 * no listener is set here.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

public class MainPageTipsView extends FrameLayout
{

	public ImageView closeImage;

	public TextView tipsText;

	public TextView jumpText;

	public MainPageTipsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews();
	}

	public MainPageTipsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public MainPageTipsView(Context context)
	{
		super(context);
		initViews();
	}

	private void initViews()
	{
		// Passing this as the root attaches the layout's views to this frame. The lookups below
		// only find views that the layout itself defines.
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_mainpage_tips, this);
		closeImage = (ImageView) findViewById(R.id.imgClose);
		tipsText = (TextView) findViewById(R.id.txtTips);
		jumpText = (TextView) findViewById(R.id.txtJump);
	}

}
