/*
 * Drives the app's ad code through Robolectric against the stub server. It covers AdPolicy's
 * choice rules, the path from TransitActivity into IMoBiFullScreenActivity and its page's
 * JavaScript interface, and broadcast relaying. It also covers the InMobi native ad's load
 * outcomes and tracking calls, and the app wall that stores offers and counts their loads, shows
 * and clicks. Each test first calls useUpdateInfo, which waits for the app's own first update
 * check and then overwrites UpdateManager's update info by reflection. Ad settings are written in
 * Gson's lenient syntax, with unquoted names and single quotes, and parsed into UpdateInfo.
 */
package com.rendalia.lockscreen.ad;

import com.rendalia.lockscreen.Waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.ad.av.AvAdView;
import com.rendalia.lockscreen.ad.av.JavaScriptInterface;
import com.rendalia.lockscreen.ad.inmobi.InmobiNativeAd;
import com.rendalia.lockscreen.ad.inmobi.obj.AdModel;
import com.rendalia.lockscreen.ad.inmobi.obj.InmobiAdObj;
import com.rendalia.lockscreen.locker.CleanWithAdActivity;
import com.rendalia.lockscreen.model.AdData;
import com.rendalia.lockscreen.model.AdStatistics;
import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.recommend.RecommendAppsActivity;
import com.rendalia.lockscreen.ui.view.ADWeatherLocationView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StubServer;
import unnamed.AppPrefs;
import unnamed.ApxFetchCallback;
import unnamed.BaseNativeAd;
import unnamed.DbHolder;
import unnamed.InmobiRequestCallback;
import unnamed.InmobiTimeoutRunnable;
import unnamed.MoveData;
import unnamed.StatisticsTimerTask;
import unnamed.UpdateCallback;
import unnamed.UpdateManager;

/** The app's own ad code on top of the ad-network stand-ins, which never have an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Preference key of the ad counter for type 6; tests read it to see whether a show was
     * counted, and its value ends in '|' followed by the count.
     */
    static final String COUNT_6 = AdPolicy.adFrequencyKeyPrefix + "_6";

    /**
     * Runs the messages already due on the main looper; tasks posted with a delay stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app's own first update check land (the server's update.json), then puts the given
     * update.json in its place. Clears the ad counters: AppPrefs keeps one prefs object per JVM.
     */
    static void useUpdateInfo(String json) throws Exception {
        StubServer.ensureStarted();
        // A one-element array lets the anonymous callback set a flag the lambda below can read,
        // since captured locals must be effectively final.
        final boolean[] landed = {false};
        UpdateManager.getInstance().addListener(new UpdateCallback() {
            @Override
            public void onResult(UpdateInfo info) {
                landed[0] = true;
            }
        });
        // Keeps idling the main looper until onResult has run, failing after 15 seconds.
        Waiting.until(() -> landed[0]);
        // Clears the type 6 counter and last-show time and the type 8 delay time, so shows from an
        // earlier test in the same JVM cannot block a pick.
        AppPrefs.removePrefs(COUNT_6, AdPolicy.adLastTimeKeyPrefix + "_6",
                AdPolicy.delayAdLastTimeKeyPrefix + "_8");
        put(json);
    }

    static void put(String json) throws Exception {
        // With null the update info from the server's answer is kept as it is.
        if (json != null) {
            // updateInfo is private in UpdateManager, so it is set by reflection on the singleton
            // instance.
            Field info = UpdateManager.class.getDeclaredField("updateInfo");
            info.setAccessible(true);
            info.set(UpdateManager.getInstance(), new Gson().fromJson(json, UpdateInfo.class));
        }
    }

    @Test
    public void policyPicksByOpenStatusWeightsFrequencyIntervalAndDelay() throws Exception {
        // Three slots: one switched off; one open with a weight-0 fb entry, an inmobi and an apx
        // entry, a frequency of 1 and a 60 s interval; and one open with a 100 s delay and no ads.
        useUpdateInfo("{ad_settings:{open_status:false,adfrequency:5,ads:[{adId:'s',type:'apx',weight:1}]},"
                + "ad_fullscreen:{open_status:true,adfrequency:1,adinterval:60,ads:[{adId:'f',type:'fb',weight:0},"
                + "{adId:'i',type:'inmobi',weight:1},{adId:'x',type:'apx',weight:1}]},"
                + "ad_after_clean:{open_status:true,adfrequency:5,delayTime:100,ads:[]}}");
        assertNull(AdPolicy.pickAdItem(2));
        assertNull(AdPolicy.pickAdItem(1));
        Set<String> picked = new HashSet<String>();
        // A hundred picks make it practically certain that both weight-1 entries appear, since the
        // chance one never shows is about 2 in 2^100; fb, with weight 0, must never appear.
        for (int i = 0; i < 100; i++) {
            picked.add(AdPolicy.pickAdItem(6).type);
        }
        assertEquals(new HashSet<String>(Arrays.asList("inmobi", "apx")), picked);

        String lastShown = AdPolicy.adLastTimeKeyPrefix + "_6";
        // Right after one counted show nothing is picked; moving the last-show time 61 s back,
        // just past the 60 s interval, makes a pick available again.
        AdPolicy.incrementFrequency(6);
        assertNull(AdPolicy.pickAdItem(6));
        AppPrefs.putLongPref(lastShown, System.currentTimeMillis() - 61000);
        assertNotNull(AdPolicy.pickAdItem(6));
        // After a second counted show, with the interval again passed, nothing is picked, so this
        // time the count blocks and the interval does not.
        AdPolicy.incrementFrequency(6);
        AppPrefs.putLongPref(lastShown, System.currentTimeMillis() - 61000);
        assertNull(AdPolicy.pickAdItem(6));
        // A counter stored for a long-past day with a count of 9 no longer blocks, so a count only
        // applies to the day stored with it.
        AppPrefs.putStringPref(COUNT_6, "20000101|9");
        assertNotNull(AdPolicy.pickAdItem(6));

        // With its delay time cleared type 8 cannot show; once that time is 101 s in the past, one
        // second beyond the 100 s delayTime, it can.
        assertFalse(AdPolicy.canShowAd(8));
        AppPrefs.putLongPref(AdPolicy.delayAdLastTimeKeyPrefix + "_8",
                System.currentTimeMillis() - 101000);
        assertTrue(AdPolicy.canShowAd(8));
    }

    /**
     * Finds the WebView inside the screen's ad loader view, checks that it loaded the full-screen
     * page, and returns the object the page reaches as AndroidSdkJs, so a test can call what the
     * page's script would call.
     */
    static JavaScriptInterface adPage(IMoBiFullScreenActivity screen) {
        ShadowWebView page = shadowOf(AvAdView.getWebViewOf(screen.adLoader.getView()));
        assertTrue(page.getLastLoadedUrl().contains("type=fullscreen"));
        return (JavaScriptInterface) page.getJavascriptInterface("AndroidSdkJs");
    }

    @Test
    public void fullScreenAdOpensFromTransitAndAnswersItsPage() throws Exception {
        useUpdateInfo("{ad_fullscreen:{open_status:true,adfrequency:3,ads:[{adId:'inm-1',type:'inmobi',weight:1}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // With IKEY_TYPE 1 the transit finishes at once and starts IMoBiFullScreenActivity with
        // the only entry's adId in the 'data' extra.
        TransitActivity transit = Robolectric.buildActivity(TransitActivity.class,
                new Intent().putExtra("IKEY_TYPE", 1)).setup().get();
        assertTrue(transit.isFinishing());
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(IMoBiFullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("inm-1", full.getStringExtra("data"));

        IMoBiFullScreenActivity noAd = Robolectric.buildActivity(IMoBiFullScreenActivity.class, full).setup().get();
        // The page reporting no ads closes the screen and leaves the counter empty.
        adPage(noAd).clickOnAndroidForNoAds(1);
        idle();
        assertTrue(noAd.isFinishing());
        assertEquals("", AppPrefs.getStringPrefOr(COUNT_6, ""));

        IMoBiFullScreenActivity shown = Robolectric.buildActivity(IMoBiFullScreenActivity.class, full).setup().get();
        // A second screen from the same intent gets a layout answer from its page; it stays open,
        // puts the ad view first in the root, and the counter ends in a count of 1.
        adPage(shown).clickOnAndroidGetLayoutParams(300, 1);
        idle();
        assertFalse(shown.isFinishing());
        ViewGroup root = (ViewGroup) shown.findViewById(R.id.fullscreen_ad_root);
        assertSame(shown.adLoader.getView(), root.getChildAt(0));
        assertTrue(AppPrefs.getStringPrefOr(COUNT_6, "").endsWith("|1"));
    }

    @Test
    public void transitRelaysBroadcastsAndFacebookHasNoFill() throws Exception {
        // The only entry is fb, which has no fill here, so the type 1 transit further down starts
        // nothing.
        useUpdateInfo("{ad_fullscreen:{open_status:true,adfrequency:3,ads:[{adId:'fb-1',type:'fb',weight:1}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // With IKEY_TYPE 2 the transit finishes and broadcasts the Intent carried in its 'intent'
        // extra.
        TransitActivity relay = Robolectric.buildActivity(TransitActivity.class, new Intent().putExtra("IKEY_TYPE", 2)
                .putExtra("intent", new Intent("com.rendalia.lockscreen.TEST_RELAY"))).setup().get();
        assertTrue(relay.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.rendalia.lockscreen.TEST_RELAY", sent.get(sent.size() - 1).getAction());
        // The notification-ad action is not relayed and shows no dialog, so the broadcast count
        // stays as it was.
        Robolectric.buildActivity(TransitActivity.class, new Intent().putExtra("IKEY_TYPE", 2).putExtra("intent",
                new Intent("com.ilocker.lockscreen.ACTION_NOTIFICATION_AD_AD"))).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(sent.size(), shadowOf(app).getBroadcastIntents().size());

        TransitActivity fb = Robolectric.buildActivity(TransitActivity.class,
                new Intent().putExtra("IKEY_TYPE", 1)).setup().get();
        // After idling, the fb transit has finished without starting any activity and without
        // counting a show.
        idle();
        assertTrue(fb.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", AppPrefs.getStringPrefOr(COUNT_6, ""));
    }

    /**
     * Turns each load outcome into a string in events, so a test can compare the whole sequence at
     * once.
     */
    static BaseNativeAd.OnAdLoadListener record(final List<String> events) {
        return new BaseNativeAd.OnAdLoadListener() {
            public void onLoaded(BaseNativeAd ad) {
                events.add("loaded " + ad.getTitle());
            }

            public void onLoadError(String error) {
                events.add("error " + error);
            }
        };
    }

    @Test
    public void nativeAdLoadsAndTracksItsImpressionAndClick() throws Exception {
        // The first ad loads before any inmobiNativeUrl is put in and must fail with
        // 'inmobiNativeUrl empty'.
        useUpdateInfo(null);
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<String>();
        InmobiNativeAd unset = new InmobiNativeAd(app, "weather-9", "req-1");
        unset.onAdLoadListener = record(events);
        unset.loadAd();
        put("{inmobiNativeUrl:'app.example/native'}");
        InmobiNativeAd none = new InmobiNativeAd(app, "weather-9", "req-2");
        none.onAdLoadListener = record(events);
        none.loadAd();
        // Moving the looper 11 s forward runs delayed tasks; the events show the second ad gave
        // only 'no ad' and no further error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        InmobiNativeAd waiting = new InmobiNativeAd(app, "weather-9", "req-3");
        waiting.onAdLoadListener = record(events);
        // Running the timeout task directly on an ad that never got a reply reports 'timeout'.
        new InmobiTimeoutRunnable(waiting).run();
        assertEquals(Arrays.asList("error inmobiNativeUrl empty", "error no ad", "error timeout"), events);

        InmobiNativeAd ad = new InmobiNativeAd(app, "weather-9", "req-4");
        ad.onAdLoadListener = record(events);
        // A TypeToken is needed because AdModel is generic and its element type would otherwise be
        // lost to erasure.
        AdModel<InmobiAdObj> reply = new Gson().fromJson("{ads:[{title:'Sunny deals',clkurl:'market://details?id=com.example.deal',"
                + "tracking_js:{on_impression:'impression()',on_click:'click()',contextCode:'<script></script>'}}]}",
                new TypeToken<AdModel<InmobiAdObj>>() { }.getType());
        // Once the request callback has delivered the ad, the later timeout adds no event, so the
        // list holds exactly four entries.
        new InmobiRequestCallback(ad).onSuccess(reply);
        new InmobiTimeoutRunnable(ad).run();
        assertEquals("loaded Sunny deals", events.get(3));
        assertEquals(4, events.size());
        ShadowWebView tracker = shadowOf(ad.webView);
        // Finishing the tracker page must load the impression script as a javascript: URL.
        tracker.getWebViewClient().onPageFinished(ad.webView, null);
        idle();
        assertEquals("javascript:impression()", tracker.getLastLoadedUrl());

        ADWeatherLocationView card = new ADWeatherLocationView(app, null);
        MoveData data = new MoveData();
        data.ad = ad;
        // Flipping the ad into the weather card and clicking its clickable view runs the click
        // script and opens the ad's click URL.
        ADWeatherLocationView.flipIn(card, new android.view.View(app), data);
        card.findViewById(R.id.clickableView).performClick();
        assertEquals("javascript:click()", tracker.getLastLoadedUrl());
        assertEquals("market://details?id=com.example.deal", shadowOf(app).getNextStartedActivity().getDataString());

        // CleanWithAdActivity given a memory extra of 64 must finish right after setup.
        assertTrue(Robolectric.buildActivity(CleanWithAdActivity.class,
                new Intent().putExtra("IKEY_MEMEORY_KEY", 64)).setup().get().isFinishing());
    }

    /**
     * Returns the first statistics row for a package, or null; a database error becomes an
     * AssertionError so this can run inside Waiting.until's Supplier, which cannot throw checked
     * exceptions.
     */
    static AdStatistics stats(String pkg) {
        try {
            List<AdStatistics> rows = DbHolder.getInstance().getDbUtils()
                    .findAll(Selector.from(AdStatistics.class).where("packageName", "=", pkg));
            return rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void appWallStoresOffersAndCountsLoadsShowsAndClicks() throws Exception {
        useUpdateInfo("{inmobiNativeUrl:'app.example/native',ad_settings:{open_status:true,adfrequency:5,"
                + "ads:[{adId:'fb-2',type:'fb',weight:1},{adId:'inm-2',type:'inmobi',weight:1}]}}");
        Application app = RuntimeEnvironment.getApplication();
        DbUtils db = DbHolder.getInstance().getDbUtils();
        // Both tables are emptied so the counts below start from zero and the one offer is the
        // only row.
        db.delete(AdData.class, null);
        db.delete(AdStatistics.class, null);
        // A payOut of '1.5$' must be stored as a payout of 1.5, and the offer is tagged with
        // source apx.
        Ad offer = new Gson().fromJson("{title:'Offer',packageName:'com.example.offer',payOut:'1.5$',"
                + "clickURL:'market://details?id=com.example.offer'}", Ad.class);
        // Handing the fetched offer straight to ApxFetchCallback stores it and, as the last
        // broadcast, sends the red-dot action.
        new ApxFetchCallback(MainApp.getInstance().getAdDataLoader(), null).onFetched(Collections.singletonList(offer));
        List<AdData> stored = db.findAll(Selector.from(AdData.class));
        assertEquals(1, stored.size());
        assertEquals("apx", stored.get(0).adSource);
        assertEquals(1.5f, stored.get(0).payout, 0f);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.rendalia.lockscreen.start_red_dot", sent.get(sent.size() - 1).getAction());

        RecommendAppsActivity wall = Robolectric.buildActivity(RecommendAppsActivity.class).setup().get();
        final ListView list = (ListView) wall.findViewById(R.id.dp_recommend_app_list);
        // The list fills later, so the test waits for its one row; the ad container must be gone.
        Waiting.until(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, wall.findViewById(R.id.dp_recomend_app_ad_container).getVisibility());
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("market://details?id=com.example.offer", shadowOf(app).getNextStartedActivity().getDataString());
        // The counts may be written later, so the row is polled until its click count is 1; by
        // then one load and one page view must be recorded too.
        AdStatistics counted = Waiting.until(() -> {
            AdStatistics row = stats("com.example.offer");
            return row != null && row.getClickTimes() == 1 ? row : null;
        });
        assertEquals(1, counted.getLoadTimes());
        assertEquals(1, counted.getPvTimes());
        assertEquals("apx", counted.getSourceType());

        // Running the statistics timer task once must remove the offer's row.
        new StatisticsTimerTask(MainApp.getInstance().getStatisticsManager()).run();
        assertNull(stats("com.example.offer"));
    }
}
