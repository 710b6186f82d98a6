/*
 * Shows a list of recommended apps backed by an AdListAdapter and fills an ad area through a
 * waterfall of ad sources. onCreate hides the area and calls dispatchAdItem(null), which asks
 * AdPolicy for a source and starts an InMobi, Facebook or data-loader request. Callback classes
 * call requestNextAd with an item, which is added to the exclusion list before picking again. When
 * the policy returns nothing, a cached ad view is shown, or the data loader is asked without a
 * source if no view is cached. The static accessors give those callbacks the views, adapter, data
 * list and current ad view.
 */
package com.rendalia.lockscreen.recommend;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.ad.AdPolicy;
import com.rendalia.lockscreen.ad.AdPolicy.AdItem;
import com.rendalia.lockscreen.manager.AdvertisementsMgr;
import com.rendalia.lockscreen.model.AdData;
import com.rendalia.lockscreen.ui.activity.GuestureAppActivity;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AdDataCallback;
import unnamed.AdListAdapter;
import unnamed.AdView;
import unnamed.AdapterItemListener;
import unnamed.BackClickListener;
import unnamed.FacebookAdCallback;
import unnamed.FbNativeAdLoader;
import unnamed.InMobiAdCallback;
import unnamed.InmobiAdView;

public class RecommendAppsActivity extends GuestureAppActivity {
    
  private Logger logger = LoggerFactory.getLogger("RecommendAppsActivity");
	
  private ListView appList;
  private AdListAdapter adapter;

  private ArrayList<AdData> adDatas;
  private LinearLayout headerLayout;

  private RelativeLayout adLayout;
  private FrameLayout adContainer;
  private List<AdItem> adItems = new ArrayList<AdItem>();
  private AdView adView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_recommend_apps);
      initWindow();
      setTitleText(R.string.recommend_app);
      
      try {
        // An OutOfMemoryError while setting the background is logged and swallowed, so onCreate
        // carries on and builds the list without it.
        setBackgroundView(findViewById(R.id.dp_activity_root));
    } catch (OutOfMemoryError e) {
        logger.warn("AppChooseActivity", e);
    }
      
      adDatas = new ArrayList<AdData>();
      appList = (ListView) findViewById(R.id.dp_recommend_app_list);
      headerLayout = (LinearLayout) findViewById(R.id.dp_recommend_app_header);
      headerLayout.setOnClickListener(new BackClickListener(this));
      adLayout = (RelativeLayout) findViewById(R.id.dp_recomend_app_ad_container);
      adContainer = (FrameLayout) findViewById(R.id.dp_recomend_app_ads);
      // The ad area stays hidden until showAds attaches an ad view.
      adLayout.setVisibility(View.GONE);
      adapter = new AdListAdapter(RecommendAppsActivity.this, adDatas, appList);

      adapter.setItemListener(new AdapterItemListener(this));
      appList.setAdapter(adapter);
      dispatchAdItem(null);
  }

  private void showAds() {
	if (adView != null && adView.getView() != null) {
		View view = adView.getView();
		// A view that already has a parent cannot be added to another container, so a view that is
		// still attached is left alone and the ad area stays hidden.
		if (view.getParent() != null) {
			logger.debug("test view.getParent()!=null ");
		} else {
			adContainer.addView(view);
			adLayout.setVisibility(View.VISIBLE);
		}
	} else {
		loadAds((AdItem) null);
	}
  }

  private void loadAds(AdItem adItem) {
      // Without an item, the request carries no source-specific id; the placement is always
      // SETTING_AD.
      String adId = adItem == null ? "" : adItem.adId;
      MainApp.getInstance().getAdDataLoader().loadAdDatas(adId,
      AdvertisementsMgr.SETTING_AD, new AdDataCallback(this));
  }

  // Picks the next ad source by policy, skipping the ones that already failed.
  private void dispatchAdItem(AdItem adItem) {
	  if (adItem == null) { 
		  adItem = AdPolicy.pickAdItem(2);
	  } else { 
	      adItems.add(adItem);
	      adItem = AdPolicy.pickAdItem(2, adItems);
	  }
	  if (adItem == null) {
		  // With no item to try, this falls back to the ad view held in the app-wide cache; if
		  // that view or its content is null, showAds asks the data loader instead.
		  adView = MainApp.getInstance().getAdViewCache().get();
		  showAds();
	  } else { 
	      logger.debug("test adItem.type=" + adItem.type);
	      logger.debug("test adItem.adid=" + adItem.adId);
	      if ("inmobi".equals(adItem.type)) {
	          createInMobiAd(adItem);
	      } else if ("apx".equals(adItem.type)) {
	          loadAds(adItem);
	      } else if ("fb".equals(adItem.type)) {
	          createFacebookAd(adItem);
	      } else if ("admob".equals(adItem.type)) {
	          // The admob type is not loaded directly; it goes to the data loader exactly like the
	          // no-item case.
	          loadAds((AdItem) null);
	      }
          // For the InMobi and Facebook branches, adView is the new loader. For apx, admob or an
          // unknown type, it is whatever adView held before, possibly null, and that is what gets
          // cached.
          MainApp.getInstance().getAdViewCache().put(adView);
	  }
  }

  private void createFacebookAd(AdItem adItem) {
      adView = new FbNativeAdLoader(this, adItem.adId, new FacebookAdCallback(this, adItem));
      ((FbNativeAdLoader) adView).setAdStyle(NativeAdView.Type.HEIGHT_400, Color.WHITE, 0xFF990000);
      ((FbNativeAdLoader) adView).setPlacement("setting");
      adView.load();
  }

  private void createInMobiAd(AdItem adItem) {
      adView = new InmobiAdView(this, adItem.adId, new InMobiAdCallback(this, adItem));
      ((InmobiAdView) adView).setPlacement("setting");
      adView.load();
  }

  @Override
  public void onDestroy() {
      super.onDestroy();
      if (adContainer != null) {
          // Detaching the ad view here lets a cached view pass the parent check in showAds when
          // the cache hands it out again.
          adContainer.removeAllViews();
      }
  }

  // Accessors for the listener and ad callback classes.
  public static FrameLayout getAdContainer(RecommendAppsActivity activity) {
      return activity.adContainer;
  }

  public static RelativeLayout getAdLayout(RecommendAppsActivity activity) {
      return activity.adLayout;
  }

  public static AdView getAdView(RecommendAppsActivity activity) {
      return activity.adView;
  }

  public static AdView setAdView(RecommendAppsActivity activity, AdView adView) {
      activity.adView = adView;
      return adView;
  }

  public static AdListAdapter getAdapter(RecommendAppsActivity activity) {
      return activity.adapter;
  }

  public static ArrayList getAdDatas(RecommendAppsActivity activity) {
      return activity.adDatas;
  }

  public static Logger getLogger(RecommendAppsActivity activity) {
      return activity.logger;
  }

  public static void requestNextAd(RecommendAppsActivity activity, AdItem adItem) {
      // Passing null restarts from a fresh policy pick and adds nothing to the exclusion list; a
      // non-null item is excluded from later picks for this activity.
      activity.dispatchAdItem(adItem);
  }

}
