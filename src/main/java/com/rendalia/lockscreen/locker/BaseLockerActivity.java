/*
 * Base activity for lock screen windows. onCreate sets an untitled, full-screen window that shows
 * over the keyguard. The status bar cover service is started on create and resume and stopped on
 * pause. A LockerHandler built with this activity is exposed through getHandler; pause drops its
 * 1001 and 1002 messages and destroy drops all of them. collapseStatusBarPanels reaches the status
 * bar service's collapse method by reflection.
 */
package com.rendalia.lockscreen.locker;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.rendalia.lockscreen.MainApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.LockerHandler;
import unnamed.LogUtil;

public class BaseLockerActivity extends Activity {

  protected final MainApp app = MainApp.getInstance();

  public static Handler getHandler(BaseLockerActivity a) {
    return a.handler;
  }

  private Handler handler = new LockerHandler(this);

  private void configureWindow() {
    // Window features must be requested before content is set. Calling this from onCreate right
    // after super lets subclasses call setContentView afterwards.
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE); 
    getWindow().setFormat(PixelFormat.RGBA_8888);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
  }
  
	/**
	 * Try to collapse status bar
	 *
	 */
	public static void collapseStatusBar(BaseLockerActivity a) {
		a.collapseStatusBarPanels();
	}
	
	private void collapseStatusBarPanels() {
		try {
			Object statusBarService = getSystemService("statusbar");
			// SDK levels above 16 use collapsePanels and older ones use collapse. For example, SDK
			// 16 calls collapse and SDK 17 calls collapsePanels.
			String methodName = Build.VERSION.SDK_INT > 16 ? "collapsePanels" : "collapse";
			Method collapse = statusBarService.getClass().getMethod(methodName);
			collapse.setAccessible(true);
			collapse.invoke(statusBarService);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
  


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    configureWindow();

    // Started here and again in onResume, so the service runs both on first show and on every
    // return.
    StatusBarCoverService.start(BaseLockerActivity.this);
  }

  @Override
  protected void onDestroy() {
    // Pending messages are cleared so none are handled after destruction. The handler is then
    // nulled, so getHandler returns null from this point.
    handler.removeCallbacksAndMessages(null);
    handler = null;
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Only messages 1001 and 1002 are dropped on pause; any other queued messages stay.
    handler.removeMessages(1002);
    handler.removeMessages(1001);
    
    // Stopped before super.onPause so the cover goes away whenever the activity leaves the
    // foreground.
    StatusBarCoverService.stop(BaseLockerActivity.this);  
    
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    
    StatusBarCoverService.start(BaseLockerActivity.this);  
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Focus changes are only logged; window state is not changed here.
    LogUtil.debug("BaseLockerActivity", "onWindowFocusChanged(): hasFocus = " + hasFocus);

  }
}
