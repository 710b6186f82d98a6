/*
 * Loads and shows a full-screen ad through an AvAdView built from a source id. show() does not use
 * a loaded view: it starts IMoBiFullScreenActivity with the id, and that activity makes its own
 * loader and calls load(). load() drops any previous view, builds the URL with AdUrlBuilder, and
 * attaches an IMoBiAdViewListener to the new view.
 */
package com.rendalia.lockscreen.ad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rendalia.lockscreen.ad.av.AvAdView;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AdLoadListener;
import unnamed.AdLoader;
import unnamed.AdUrlBuilder;
import unnamed.Analytics;
import unnamed.IMoBiAdViewListener;

public class IMoBiIntersitialAdLoader implements AdLoader, Serializable{
	public Logger log = LoggerFactory.getLogger(getClass());
	private String sourceId;
	private AvAdView mAdView;
	public AdLoadListener mAdListener;
	/**
	 * Set as soon as loadAd is called, not when the ad finishes loading; destory clears it.
	 */
	private boolean isAvailiable;
	private Context mCtx;
	/**
	 * Separate from mAdListener: only setAdListener and getAdListener touch this one, while the
	 * constructor's listener is kept in mAdListener.
	 */
	public AdLoadListener adListener; 
	
	public IMoBiIntersitialAdLoader(Context ctx, String id, AdLoadListener avAdListener) {
		this.mCtx = ctx;
		this.mAdListener = avAdListener;
		sourceId = id;
	}

	@Override
	public void destory() {
		// Has no effect when no view exists, which is why load can call it first and still reset
		// isAvailiable itself.
		if (mAdView != null) {
			mAdView.setAdListener(null);
			try{
				ViewGroup p = (ViewGroup) mAdView.getParent();
				if(p != null)
					p.removeView(mAdView);
			}catch(Exception e){
				e.printStackTrace();
			}
			mAdView.destroy();
			mAdView = null;
			isAvailiable = false;
		}
	}

	public AdLoadListener getAdListener() {
		return adListener;
	}
	
	// 返回imobi广告视图，使用之前务必判断下是否可用
	public AvAdView getView() {
		if (isAvaliable()) {
			return mAdView;
		}
		return null;
	}

    public boolean isAvaliable() {
    	return isAvailiable;
    }
	
	/**
	 * Reads the static flag, so it reports any open IMoBiFullScreenActivity, not only one started
	 * by this loader.
	 */
	public boolean isShowing() {
		return IMoBiFullScreenActivity.active;
	}
	
	@Override
	public void load() {
		Analytics.sendEvent("_fullscreen", "load", null, null);

		destory();
		isAvailiable = false;
		String url = AdUrlBuilder.build(sourceId, false) ;
		log.info("test  url = " + url);
        mAdView = new AvAdView(mCtx, url);
        mAdView.setAdListener(new IMoBiAdViewListener(this));
        mAdView.loadAd();
        isAvailiable = true;
	}

	public void setAdListener(AdLoadListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void show() {
		Intent i = new Intent(mCtx, IMoBiFullScreenActivity.class);
		if(!TextUtils.isEmpty(sourceId)){
			log.debug("show");
			i.putExtra("data", sourceId);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mCtx.startActivity(i);
		}
	}

}
