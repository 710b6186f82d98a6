/*
 * Short-lived screen that dispatches on the IKEY_TYPE extra: 1 picks and shows a full-screen ad
 * for position 6, and 2 handles a wrapped broadcast intent; other values do nothing.
 */
package com.rendalia.lockscreen.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rendalia.lockscreen.MainApp;
import com.facebook.ads.NativeAd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AdLoader;
import unnamed.AdManagerHolder;
import unnamed.FbAdLoadListener;
import unnamed.FbInterstitialAdLoader;
import unnamed.IMoBiAdLoadListener;
import unnamed.ToolbarAd;
import unnamed.ToolbarAdListener;

public class TransitActivity extends Activity
{
	static Logger logger = LoggerFactory.getLogger( "FbActivity" );
    private AdLoader adLoader;

    public static AdLoader getAdLoader( TransitActivity activity) {
    	return activity.adLoader;
    }
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		Intent intent = getIntent();
		
		if(intent != null) {
			int key_type = intent.getIntExtra("IKEY_TYPE", -1);
			switch(key_type) {
			case 1:
				{
					showFullScreenAd();
					break;
				}
			case 2:
				{
					handleBroadcastIntent();
					break;
				}
			}
		}
	}
	
	private void handleBroadcastIntent() {
		// The intent to handle travels in the "intent" extra. Any action other than the
		// notification ad action is rebroadcast and this screen closes. That action instead shows
		// a toolbar ad from the holder's native ad, with this activity as its context.
		Intent intent = (Intent) getIntent().getParcelableExtra( "intent" );
		logger.debug( "extra from intent ,get broadcastIntent is " + intent );
		if( intent != null ) {
			if( !"com.ilocker.lockscreen.ACTION_NOTIFICATION_AD_AD".equals( intent.getAction() ) ) {
				finish();
				sendBroadcast( intent );
			} else {
				NativeAd nativeAd = AdManagerHolder.getInstance().getNativeAd();
				if( nativeAd != null ) {
					ToolbarAd toolbarAd = new ToolbarAd( this, nativeAd, new ToolbarAdListener( this ) );
					toolbarAd.show();
				}
			}
		}
	}
	
	private void showFullScreenAd() {
		// finish only schedules the close, so the rest of this method still runs. An ad of type
		// "fb", in any letter case, is loaded directly; any other type goes through show, which
		// opens IMoBiFullScreenActivity to load it.
		finish();
		AdPolicy.AdItem mAdItem = AdPolicy.pickAdItem( 6 );
		if( mAdItem != null ) {
			if("fb".equalsIgnoreCase( mAdItem.type ))
			{
	            adLoader = new FbInterstitialAdLoader( this, mAdItem.adId, new FbAdLoadListener( this ) );
	            adLoader.load();
			}
			else
			{
				adLoader = new IMoBiIntersitialAdLoader(TransitActivity.this,
						mAdItem.adId, new IMoBiAdLoadListener(TransitActivity.this));
				adLoader.show();
			}
			
			// The loader is handed to the application's holder so it stays reachable after this
			// activity closes.
			MainApp.getInstance().getAdLoaderHolder().setAdLoader( adLoader );
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		logger.debug( "onDestroy。。。。。。" );
	}

}
