/*
 * Builds a clearable text field whose left side can show either a prefix image or a prefix text
 * label. initView inflates its own layout into this view and looks up the edit box, the clear
 * button and the prefix views by id. setEditImagePrefix and setEditTipsPrefix then switch which of
 * the two prefix views is showing.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.ClearEmailClickListener;
import unnamed.FocusSelectOnClickListener;

public class ClearableEditTextenHanced extends ClearableEditText
{

	protected TextView prefixTipsText;

	/**
	 * Wraps both prefix views; a tap anywhere on it goes to FocusSelectOnClickListener, not only
	 * taps on the visible prefix.
	 */
	protected ViewGroup prefixContainer;

	protected ImageView prefixImage;

	public ClearableEditTextenHanced(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);

	}

	public ClearableEditTextenHanced(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	public ClearableEditTextenHanced(Context context)
	{
		super(context);

	}

	@Override
	protected void initView()
	{
		// The inflated layout must contain all five ids looked up below, or the casts and listener
		// calls fail here.
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_clearable_edittext_inhance, this);
		editText = (EditText) findViewById(R.id.edtContent);
		clearButton = (ImageView) findViewById(R.id.imgViewClear);
		prefixTipsText = (TextView) findViewById(R.id.txtPrefix);
		prefixImage = (ImageView) findViewById(R.id.imgViewPrefix);
		prefixContainer = (ViewGroup) findViewById(R.id.containerPrefix);

		// Both listeners receive this view itself rather than the inner EditText, so they act
		// through this object.
		clearButton.setOnClickListener(new ClearEmailClickListener(this));
		prefixContainer.setOnClickListener(new FocusSelectOnClickListener(this));
	}

	public void setEditImagePrefix(int resId)
	{
		// Shows the image and hides the text, so at most one prefix occupies space; these setters
		// need initView to have run first, since the fields are only assigned there.
		prefixImage.setVisibility(View.VISIBLE);
		prefixTipsText.setVisibility(View.GONE);
		prefixImage.setImageResource(resId);
	}

	public void setEditTipsPrefix(String text)
	{
		// The mirror of setEditImagePrefix: GONE on the image frees its space for the text label.
		prefixImage.setVisibility(View.GONE);
		prefixTipsText.setVisibility(View.VISIBLE);
		prefixTipsText.setText(text);
	}

}
