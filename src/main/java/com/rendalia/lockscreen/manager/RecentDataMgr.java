/*
 * Builds a panel of recent contacts, recent apps and four shortcut images as system overlay
 * windows. The panel is a lazily created singleton. showPage removes any earlier windows, inflates
 * fresh views, fills the grids, attaches the listeners and adds two windows. The first is a
 * full-screen background view and the second is a 377 dp panel at the bottom. It then plays the
 * show animation. The isOpen field makes the show and close animations run only on a real state
 * change, and the listener and handler objects are all given this manager.
 */
package com.rendalia.lockscreen.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.model.AppInfor;
import com.rendalia.lockscreen.util.Unobfuscatable;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AnimUtils;
import unnamed.ContactInfo;
import unnamed.ContactItemClickListener;
import unnamed.ContactsAdapter;
import unnamed.ContentUpdateListener;
import unnamed.CloseAnimListener;
import unnamed.CloseClickListener;
import unnamed.DensityUtils;
import unnamed.DismissHandler;
import unnamed.FeedsClickListener;
import unnamed.LockerDelegate;
import unnamed.MaskClickListener;
import unnamed.MaskUpdateListener;
import unnamed.RecentAppsAdapter;
import unnamed.RecentAppsLoader;
import unnamed.RecentContactsLoader;
import unnamed.SafeClickListener;
import unnamed.SettingClickListener;
import unnamed.ShareClickListener;
import unnamed.ShowAnimListener;
import unnamed.TopViewTouchHandler;
import unnamed.TopViewTouchListener;
import unnamed.WallpaperClickListener;
import unnamed.WifiClickListener;

public class RecentDataMgr implements Unobfuscatable{
    public static Logger logger = LoggerFactory.getLogger("RecentDataMgr");
    /**
     * Animation durations in milliseconds.
     */
    private final int SHOW_ANIM_MASK_TIME = 200;
    private final int SHOW_ANIM_CONTENT_TIME = 200;
    private final int CLOSE_ANIM_MASK_TIME = 150;
    private final int CLOSE_ANIM_CONTENT_TIME = 150;
    public Context mContext = null;
    private static RecentDataMgr mInstance = null;
    private GridView gridRecentapps;
    private RelativeLayout contactLayout;
    private ImageButton btnSetting;
    private GridView gridContacts;
    private ImageButton btnClose;
    public RelativeLayout contentLayout;
    public ImageView imgMask;
    private ImageButton btnShare;
    public View recentDatasViews;
    public View bgView;
    private ImageView imgWallpaper;
    private ImageView imgFeeds;
    private ImageView imgSafe;
    private ImageView imgWifi;
    public ContactsAdapter gridContactsAdpter;
    public RecentAppsAdapter gridAppsadpter;
    public LockerDelegate delegate;
    /**
     * Set true by playShowAnim and false by playCloseAnim, so repeated calls in the same state do
     * nothing.
     */
    public boolean isOpen = false;
    /**
     * Reset to -1 each time initdatas runs.
     */
    public int currentContactPosition;
    public PopupWindow popup;
    Handler mDismissHandler;
    public TopViewTouchListener touchListener;

    private RecentDataMgr(Context mContext) {
        super();
        touchListener = new TopViewTouchHandler(this) ;
        bgView = null;
        mDismissHandler = new DismissHandler(this);
        this.mContext = mContext;
    }

    /**
     * The first caller's context is kept for the life of the singleton, and contexts passed later
     * are ignored.
     */
    public static RecentDataMgr getInstance(Context mContext) {

        if (mInstance == null) {
            mInstance = new RecentDataMgr(mContext);
        }
        return mInstance;
    }

    /**
     * Inflates new views on every call and replaces the earlier references, which is why showPage
     * removes the old windows first.
     */
    private void findViews() {
        recentDatasViews = LayoutInflater.from(mContext).inflate(
                R.layout.contacts_and_recentapps, null);

        bgView = LayoutInflater.from(mContext).inflate(
                R.layout.dismiss_view, null);

        btnSetting = (ImageButton) recentDatasViews
                .findViewById(R.id.settingBtn);

        gridContacts = (GridView) recentDatasViews
                .findViewById(R.id.gridContacts);
        // A transparent selector drawable means pressed cells show no highlight.
        gridContacts.setSelector(new ColorDrawable(0));

        gridRecentapps = (GridView) recentDatasViews
                .findViewById(R.id.gridAppRecent);

        btnClose = (ImageButton) recentDatasViews
                .findViewById(R.id.closeBtn);

        imgMask = (ImageView) recentDatasViews
                .findViewById(R.id.imgMask);
        contentLayout = (RelativeLayout) recentDatasViews
                .findViewById(R.id.contentLayout);
        contactLayout = (RelativeLayout) recentDatasViews
                .findViewById(R.id.contactLayout);

        btnShare = (ImageButton) recentDatasViews
                .findViewById(R.id.shareContactsBtn);
        //4 images
        imgWallpaper = (ImageView) recentDatasViews
                .findViewById(R.id.wallpaper_entrance);
        imgFeeds = (ImageView) recentDatasViews
                .findViewById(R.id.feeds_entance);
        imgSafe = (ImageView) recentDatasViews
                .findViewById(R.id.safe_entrance);
        imgWifi = (ImageView) recentDatasViews
                .findViewById(R.id.wifi_entance);
    }

    private void initdatas() {
        // contacts
        ArrayList<ContactInfo> listContacts = RecentContactsLoader.getInstance()
                .loadContacts(mContext);

        // A null or empty contact list hides the contact section.
        if (listContacts != null) {
            gridContactsAdpter = new ContactsAdapter(this, listContacts);
            gridContacts.setAdapter(gridContactsAdpter);
            if (listContacts.size() == 0) {
                contactLayout.setVisibility(View.GONE);
            }
        } else {
            contactLayout.setVisibility(View.GONE);
        }
        // recent apps
        List<AppInfor> apps = RecentAppsLoader.getInstance()
                .getRecentApps();

        if (apps != null) {
            gridAppsadpter = new RecentAppsAdapter(this,
                    apps);
            gridRecentapps.setAdapter(gridAppsadpter);
            if (apps.size() == 0) {}
        } else {
            // A null app list still gets an empty adapter, so gridAppsadpter is set after every
            // initdatas, which showPage relies on.
            gridAppsadpter = new RecentAppsAdapter(this,
                    new ArrayList<AppInfor>());
            gridRecentapps.setAdapter(gridAppsadpter);
        }

        // 限定最大数量为8个
        int appCount = apps != null ? apps.size() : 0;
        // Caps the columns at 8. For example, 5 apps give 5 columns and 12 apps give 8.
        int columnCount = appCount > 8 ? 8 : appCount;
        // 动态设置状态应用
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getRealMetrics exists from API 17; older versions use getMetrics. Only the density is
        // used afterwards.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        float fl = dm.density;
        // The width fits each column at 64 dp plus 10 dp spacing. For example, 5 columns at
        // density 2.0 give 5 × 74 × 2 = 740 px. The -1 height is MATCH_PARENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (columnCount * (64 + 10) * fl), -1);
        gridRecentapps.setLayoutParams(params);
        gridRecentapps.setColumnWidth((int) (64 * fl));
        gridRecentapps.setHorizontalSpacing((int) (10 * fl));
        gridRecentapps.setStretchMode(GridView.NO_STRETCH);
        gridRecentapps.setNumColumns(columnCount);

        // contact popu
        popup = new PopupWindow(mContext);
        View contactMenu = LayoutInflater.from(mContext).inflate(
                R.layout.view_contact_popup, null);
        popup.setContentView(contactMenu);
        currentContactPosition = -1;

    }

    /**
     * Moves the content 20 px further down with an overshoot while the alpha falls from 0.8 to 0.
     * Both animators run together, and CloseAnimListener is attached to the set.
     */
    public final void playCloseAnim() {
        if (isOpen) {
            isOpen = false;

            float fl = AnimUtils.getTranslationY(contentLayout);
            ValueAnimator trans = ValueAnimator.ofFloat(fl, fl + 20.0F);
            trans.setInterpolator(new OvershootInterpolator(1.5f));
            trans.setDuration(CLOSE_ANIM_MASK_TIME);
            trans.addUpdateListener(new MaskUpdateListener(this));

            ValueAnimator alpha = ValueAnimator.ofFloat(0.80f, 0.7f, 0.2f, 0.0f);
            alpha.setInterpolator(AnimUtils.getInterpolator());
            alpha.setDuration(CLOSE_ANIM_CONTENT_TIME);
            alpha.addUpdateListener(new ContentUpdateListener(this));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(trans, alpha);
            animatorSet.start();
            animatorSet.addListener(new CloseAnimListener(this));
        }

    }

    private void playShowAnim() {
        if (!isOpen) {
            isOpen = true;
            int i = 50;
            // Fades the mask over SHOW_ANIM_MASK_TIME, and ShowAnimListener is attached to that
            // fade.
            ValueAnimator alpha = AnimUtils.createFadeAnimator(
                    SHOW_ANIM_MASK_TIME, 1.0f, i, imgMask);
            alpha.addListener(new ShowAnimListener(this));
            alpha.start();
        }
    }

    /**
     * Removes the view only if it is attached, using the application context's WindowManager, the
     * same one showPage adds with. Any exception is printed and ignored.
     */
    public static void removeFromWM(Context context, View v) {
        try {
            if (v != null) {
                v.clearAnimation();
                if (v.getParent() != null) {
                    WindowManager windowManager = (WindowManager) context
                            .getApplicationContext().getSystemService(
                                    Context.WINDOW_SERVICE);
                    windowManager.removeView(v);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs findViews to have run first, since every target view comes from it.
     */
    private void setListeners() {
        // bg view
        bgView.setOnClickListener(new MaskClickListener(this));
        btnClose.setOnClickListener(new CloseClickListener(this));
        btnSetting.setOnClickListener(new SettingClickListener(this));
        btnShare.setOnClickListener(new ShareClickListener(this));
        //4 click listener
        imgWallpaper.setOnClickListener(new WallpaperClickListener(this));
        imgSafe.setOnClickListener(new SafeClickListener(this));
        imgFeeds.setOnClickListener(new FeedsClickListener(this));
        imgWifi.setOnClickListener(new WifiClickListener(this));

        // contact
        gridContacts.setOnItemClickListener(new ContactItemClickListener(this));

    }

    public void collapsePage() {
        playCloseAnim();
    };

    public TopViewTouchListener getTopViewTouchListener() {
        return touchListener;
    }
    public void setILockerDelegate(LockerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The old windows must be detached before findViews replaces the references, or they would
     * stay on screen with no way to remove them.
     */
    public void showPage() {
        removeFromWM(mContext, bgView);
        removeFromWM(mContext, recentDatasViews);
        findViews();
        initdatas();
        setListeners();
        // 设置顶部全屏窗口
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Not focusable, so key input goes to the windows behind. The layout flags let the windows
        // extend over the whole screen, and the screen stays on while they show.
        params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        // TYPE_SYSTEM_ALERT windows need the SYSTEM_ALERT_WINDOW permission.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.gravity = Gravity.BOTTOM;

        params.x = 0;
        // Rounds up the item count divided by the column count. For example, 10 items in 4 columns
        // give 2 with remainder 2, so 3.
        int pag = gridAppsadpter.getItems().size()
                / gridAppsadpter.getColumnCount();
        if (gridAppsadpter.getItems().size() % gridAppsadpter.getColumnCount() != 0) {
            pag++;
        }

        params.y = 0;
        WindowManager wm = (WindowManager) mContext.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // 先加全屏背景View
        wm.addView(bgView, params);

        // If adding the panel fails, the error is printed and the background window stays
        // attached.
        params.height = DensityUtils.dpToPx(377f);
        
        try {
            wm.addView(recentDatasViews, params);
        } catch (Exception ex) {
            if (ex != null) {
                ex.printStackTrace();
            }
        }

        playShowAnim();
    }

}
