/*
 * Lock-screen activity whose full-screen window shows over the keyguard and asks to dismiss it.
 * onCreate registers it with MainApp through a weak reference, so the app can reach it without
 * keeping it alive. Each resume first checks the phone: during a call it does nothing. Otherwise
 * it starts TopViewControllerService if the app is locked, or finishes itself if not.
 */
package com.rendalia.lockscreen.locker;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.rendalia.lockscreen.MainApp;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DismissActivity extends Activity {
  
  static final Logger logger = LoggerFactory.getLogger("DismissActivity");
  
  protected final MainApp app = MainApp.getInstance();
  

  private void configureWindow() {
    // Must come before any content is set, which is why configureWindow runs straight after
    // super.onCreate.
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    
    getWindow().setFormat(PixelFormat.RGBA_8888);
    
    // An error while adding flags is printed and not rethrown, leaving only the flags set before
    // the failure.
    try {
      
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    configureWindow();

    // The weak reference lets this activity be collected after it finishes even though MainApp
    // still holds the reference.
    MainApp.getInstance().setDismissActivity(new WeakReference<DismissActivity>(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
  
  

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    
    TelephonyManager tManager =   (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    int callState = tManager.getCallState();
    // Ringing and off-hook states both return here, neither starting the service nor finishing the
    // activity.
    if (callState != TelephonyManager.CALL_STATE_IDLE) {
      return; //call state is not idle
    }
    
    if (app.isLocked()) {
      logger.info("onResume when locked");
      // Started with the application context rather than this activity.
      TopViewControllerService.startIfNotInCall(getApplicationContext());
    } else {
      // When the app is not locked, this activity closes itself on resume.
      finish();
    }
  }
}
