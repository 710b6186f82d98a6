/*
 * Screen that hosts a full-screen ad: it takes the source id from the "data" extra, builds an
 * IMoBiIntersitialAdLoader whose FullScreenAdListener gets the root layout, and starts loading.
 * The static active flag lets IMoBiIntersitialAdLoader.isShowing tell whether such a screen is up.
 */
package com.rendalia.lockscreen.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.FullScreenAdListener;

public class IMoBiFullScreenActivity extends Activity{
	Logger logger = LoggerFactory.getLogger(getClass());
	public IMoBiIntersitialAdLoader adLoader;
	public static boolean active;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Intent i = getIntent();
		logger.info("test intent " + i);
		if(i == null){
			finish();
		}
		setContentView(2130903054);
		LinearLayout root = (LinearLayout) findViewById(2131558550);

		if(i != null){
			String id = i.getStringExtra("data");
			logger.info("test id  =" + id);
			// With no id nothing loads and active is left unchanged.
			if(TextUtils.isEmpty(id)){
				return;
			}
			adLoader = new IMoBiIntersitialAdLoader(this, id, new FullScreenAdListener(this, root));
			adLoader.load();
		}
		active = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
	}

}
