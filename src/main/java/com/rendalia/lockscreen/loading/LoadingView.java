/*
 * Loading indicator that inflates a layout with an image and a message text. It shows the image
 * with a caller-supplied animation and hides it again when the animation is cleared.
 */
package com.rendalia.lockscreen.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.LogUtil;

public class LoadingView extends FrameLayout {

	public ImageView loadingImage;
	public TextView messageText;
	
	public LoadingView(Context context) {
		super(context);
		initViews();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		// Inflation failures, including running out of memory, are logged and not rethrown. The
		// two fields then stay null, while the methods below need them set.
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, this);
			loadingImage = (ImageView) findViewById(R.id.view);
			messageText = (TextView) findViewById(R.id.txtMessage);
		} catch (Exception ex) {
			LogUtil.error("LoadingView", "Exception", ex);
		} catch (OutOfMemoryError ex) {
			LogUtil.error("LoadingView", "OutOfMemoryError", ex);
		}
	}
	
	public void showWithAnimation(final Animation animation) {
		// The image is made visible before the animation starts so the animation is seen from its
		// first frame.
		loadingImage.setVisibility(VISIBLE);
		loadingImage.startAnimation(animation);
	}
	
	@Override
	public void clearAnimation() {
		loadingImage.setVisibility(INVISIBLE);
		loadingImage.clearAnimation();
	}
	
	public void setLoadingMessage(final String message) {
		messageText.setText(message);
	}
}
