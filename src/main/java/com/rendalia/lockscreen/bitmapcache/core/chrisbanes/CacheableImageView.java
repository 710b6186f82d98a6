/*
 * ImageView that reports every drawable change to DrawableRecycler, passing both the new and the
 * previous drawable, and clears its drawable when detached from a window. Each setter captures the
 * old drawable before delegating to ImageView, because after the super call getDrawable returns
 * the new one.
 */
package com.rendalia.lockscreen.bitmapcache.core.chrisbanes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.DrawableRecycler;

public class CacheableImageView extends ImageView {

	public CacheableImageView(Context context) {
		super(context);
	}

	public CacheableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CacheableImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing goes through setImageDrawable so that the recycler is told about the outgoing
		// drawable too.
		super.onDetachedFromWindow();
		// when the view is detached, set the drawable to null
		setImageDrawable(null);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		Drawable previousDrawable = getDrawable();
		super.setImageDrawable(drawable);
		DrawableRecycler.onDrawableChanged(this, drawable, previousDrawable);
	}

	@Override
	public void setImageResource(int resId) {
		Drawable previousDrawable = getDrawable();
		super.setImageResource(resId);
		// The resource and URI setters pass null as the new drawable, so the recycler is told only
		// about the outgoing one.
		DrawableRecycler.onDrawableChanged(this, null,
				previousDrawable);
	}

	@Override
	public void setImageURI(Uri uri) {
		Drawable previousDrawable = getDrawable();
		super.setImageURI(uri);
		DrawableRecycler.onDrawableChanged(this, null, previousDrawable);
	}

}
