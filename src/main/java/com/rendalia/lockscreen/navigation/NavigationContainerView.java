/*
 * Navigation panel inflated from navigation_and_toolbar. On attach it clears and refills a
 * five-slot top icon row and a four-slot bottom row on background threads, and primes the volume
 * and brightness seek bars. When the bottom row has at least three items, a memory clean card with
 * a percentage and a round progress bar is inserted, refreshed by a timer and by scan and reset
 * tasks. Helper classes reach private state through the static accessors. Detaching shuts down
 * LockStateCheckerService, clears shown and cancels the timer.
 */
package com.rendalia.lockscreen.navigation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.locker.LockStateCheckerService;
import com.rendalia.lockscreen.ui.view.RoundProgressBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.BrightnessSeekListener;
import unnamed.BrightnessUtils;
import unnamed.ClickListener;
import unnamed.LayoutUtils;
import unnamed.LoadBottomIconsTask;
import unnamed.LoadTopIconsTask;
import unnamed.MemoryUtils;
import unnamed.NavigationDelegate;
import unnamed.NavigationItem;
import unnamed.NavigationItemFactory;
import unnamed.ProgressClickListener;
import unnamed.ProgressTimerTask;
import unnamed.RefreshRunnable;
import unnamed.ResetProgressTask;
import unnamed.StartScanTask;
import unnamed.TimerRunnable;
import unnamed.UpdateRunnable;
import unnamed.VolumeSeekListener;
import unnamed.VolumeUtils;

public class NavigationContainerView extends FrameLayout {
	static Logger logger = LoggerFactory.getLogger("NavigationView");

	private FrameLayout topContainer;

	private ViewGroup rootLayout;

	public SlidingUpPanelLayout slidingPanel;
	private ImageView arrowImage;
	private View contentView;
	private ImageView hintImage;
	private LinearLayout topIconsLayout;
	private LinearLayout bottomIconsLayout;
	private FrameLayout leftButton;
	private LinearLayout rightButton;
	private ImageView cleanIcon;
	private RoundProgressBar progressBar;
	private TextView percentText;
	private SeekBar volumeSeekBar;
	private SeekBar brightnessSeekBar;
	private Context context;
	private View cleanCard;

	/**
	 * Created in the constructor, so it posts to the thread that built the view; helpers get it
	 * through getViewHandler.
	 */
	private Handler handler = new Handler();

	/**
	 * Progress step shared with helpers through getCounter, setCounter and incrementCounter;
	 * resetProgress sets it back to 0.
	 */
	private int counter = 0;

	/**
	 * At most one live timer: it is cancelled before a replacement is made and on detach.
	 */
	private Timer progressTimer;

	/**
	 * True only after showHint; hideHint, clearBackground, markHidden and detach all reset it.
	 */
	private boolean shown = false;

	private NavigationDelegate delegate;

	private ClickListener clickListener = new ClickListener(this);

	/**
	 * Built once per view and public, so other classes can reach the same instances.
	 */
	public final Runnable refreshRunnable = new RefreshRunnable(this);
	public final Runnable timerRunnable = new TimerRunnable(this);
	public final Runnable updateRunnable = new UpdateRunnable(this);

	public NavigationContainerView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public NavigationContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public NavigationContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * These static accessors give separate listener and task classes access to private fields; the
	 * setters return the value they stored.
	 */
	public static int getCounter(NavigationContainerView view) {
		return view.counter;
	}

	public static int setCounter(NavigationContainerView view, int counter) {
		view.counter = counter;
		return counter;
	}

	public static Context getViewContext(NavigationContainerView view) {
		return view.context;
	}

	public static Handler getViewHandler(NavigationContainerView view) {
		return view.handler;
	}

	public static View getCleanCard(NavigationContainerView view) {
		return view.cleanCard;
	}

	public static FrameLayout getLeftButton(NavigationContainerView view) {
		return view.leftButton;
	}

	public static ImageView getCleanIcon(NavigationContainerView view) {
		return view.cleanIcon;
	}

	public static LinearLayout getRightButton(NavigationContainerView view) {
		return view.rightButton;
	}

	public static TextView getPercentText(NavigationContainerView view) {
		return view.percentText;
	}

	public static RoundProgressBar getProgressBar(NavigationContainerView view) {
		return view.progressBar;
	}

	public static void fillTopIcons(NavigationContainerView view, List items, Map map) {
		view.fillTopIcons(items, map);
	}

	public static boolean getShown(NavigationContainerView view) {
		return view.shown;
	}

	public static boolean setShown(NavigationContainerView view, boolean shown) {
		view.shown = shown;
		return shown;
	}

	// returns the value before incrementing
	public static int incrementCounter(NavigationContainerView view) {
		return view.counter++;
	}

	public static void fillBottomIcons(NavigationContainerView view, List settings, Map map) {
		view.fillBottomIcons(settings, map);
	}

	public void setDelegate(NavigationDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Reads map keys 0 to 4 and keeps only present entries in order, so gaps close up: keys 0, 2
	 * and 3 fill slots one to three, and two empty Views pad the rest. Five children are added in
	 * every case, and items itself is only null-checked.
	 */
	private void fillTopIcons(List<SettingsInfo> items, Map<Integer, SettingsInfo> map) {
		List<NavigationItem> navItemList = new ArrayList<NavigationItem>();
		if (null != items && null != map) {
			for (int i = 0; i < 5; i++) {
				SettingsInfo item = map.get(i);
				if (item != null) {
					NavigationItem navItem = NavigationItemFactory.create(getContext(), item.setting_type, delegate, topIconsLayout, this);
					navItemList.add(navItem);
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			if (i < navItemList.size()) {
				NavigationItem icon = navItemList.get(i);
				LayoutUtils.addView(topIconsLayout, icon.getView(), 0, 1);
			} else {
				LayoutUtils.addView(topIconsLayout, new View(getContext()), 0, 1);
			}
		}
	}

	/**
	 * The same compaction over keys 0 to 3; a null settings list gives four empty Views.
	 */
	private void fillBottomIcons(List<SettingsInfo> settings, Map<Integer, SettingsInfo> map) {
		List<NavigationItem> navItemList = new ArrayList<NavigationItem>();
		if (null != settings) {
			for (int i = 0; i < 4; i++) {
				SettingsInfo item = map.get(i);
				if (item != null) {
					NavigationItem navItem = NavigationItemFactory.create(getContext(), item.setting_type, delegate, bottomIconsLayout, this);
					navItemList.add(navItem);
				}

			}
		}
		for (int i = 0; i < 4; i++) {
			if (i < navItemList.size()) {
				// The clean card goes in just before the third item, so with four items the row
				// reads item, item, card, item, item. With fewer than three items no card is made,
				// and on a first fill cleanIcon and progressBar stay null, which turns startScan
				// and resetProgress into no-ops.
				if (i == 2) {
					//插入cleanCard
					cleanCard = LayoutInflater.from(context).inflate(R.layout.layout_clean_card_no_mask, null);
					if(cleanCard != null){
						percentText = (TextView) cleanCard.findViewById(R.id.percentText);
						cleanIcon = (ImageView) cleanCard.findViewById(R.id.cleanIcon);
						progressBar = (RoundProgressBar) cleanCard.findViewById(R.id.progressBar);

						if (percentText != null && cleanIcon != null && progressBar != null) {
							int percent = MemoryUtils.getPercent(context);
							percentText.setText(percent + "%");
							progressBar.setProgress(percent);
							// Cancelling first keeps a refill from leaving two timers running.
							if (progressTimer != null) {
								progressTimer.cancel();
							}
							progressTimer = new Timer();
							// The first tick comes after 1 s, then one every 3 s at a fixed rate.
							progressTimer.scheduleAtFixedRate(new ProgressTimerTask(this), 1000, 3000);
							cleanCard.setOnClickListener(new ProgressClickListener(this));
						}

						LayoutUtils.addView(bottomIconsLayout, cleanCard, 0, 1, true);
					}
				}


				NavigationItem icon = navItemList.get(i);
				LayoutUtils.addView(bottomIconsLayout, icon.getView(), 0, 1);
			} else {
				LayoutUtils.addView(bottomIconsLayout, new View(getContext()), 0, 1);
			}

		}
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.navigation_and_toolbar, this);
		findViews();
	}

	private void findViews() {
		rootLayout = (ViewGroup) findViewById(R.id.rootLayout);
		arrowImage = (ImageView) findViewById(R.id.arrowImage);
		contentView = findViewById(R.id.content);
		hintImage = (ImageView) findViewById(R.id.hintImage);
		topIconsLayout = (LinearLayout) findViewById(R.id.topIconsLayout);
		bottomIconsLayout = (LinearLayout) findViewById(R.id.bottomIconsLayout);
		topContainer = (FrameLayout) findViewById(R.id.topContainer);
		leftButton = (FrameLayout) findViewById(R.id.leftButton);
		volumeSeekBar = (SeekBar) findViewById(R.id.volumeSeekBar);
		brightnessSeekBar = (SeekBar) findViewById(R.id.brightnessSeekBar);
		rightButton = (LinearLayout) findViewById(R.id.rightButton);

		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
	}

	/**
	 * 创建页签,加载配置列表
	 */
	private void loadTopIcons() {
		// 初始化页签列表
		topIconsLayout.removeAllViews();

		// The row is emptied on this thread before the loader starts, so reattaching does not
		// stack a second set of icons.
		new Thread(new LoadTopIconsTask(this)).start();
	}

	/**
	 * 加载快捷方式
	 */
	private void loadBottomIcons() {
		// 初始化快捷方式
		bottomIconsLayout.removeAllViews();
		new Thread(new LoadBottomIconsTask(this)).start();
	}

	/**
	 * Shows the progress ring in place of the clean icon, then runs the scan off the calling
	 * thread.
	 */
	public void startScan() {
		if (cleanIcon != null && progressBar != null) {
			// 开启扫描
			cleanIcon.setVisibility(INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			new Thread(new StartScanTask(this)).start();
		}
	}

	public void onSlide(boolean hide) {

	}

	//重新开始进度更新
	public void resetProgress() {
		if (cleanIcon != null && progressBar != null) {
			// The ring is zeroed before ResetProgressTask receives the current memory percent.
			counter = 0;
			progressBar.setProgress(counter);
			cleanIcon.clearAnimation();
			cleanIcon.setVisibility(INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// 根据真实内存情况修改内存百分比
			int percent = MemoryUtils.getPercent(context);
			new Thread(new ResetProgressTask(this, percent)).start();
		}
	}

	void initSeekBars() {
		int volume = VolumeUtils.getVolume(context);
		volumeSeekBar.setProgress(volume);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

		int brightness = 0;
		brightness = BrightnessUtils.getCurrent(context);
		int max = BrightnessUtils.getMax(context);
		// Scales the system value onto 0 to 255: a current value of 50 with a max of 100 gives 127
		// after truncation. A zero max yields NaN or infinity, which the cast turns into 0 or
		// Integer.MAX_VALUE.
		brightness = (int) ((float) brightness / max * 255.0f);
		brightnessSeekBar.setProgress(brightness);
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs on every attach, so the icons and seek bars are rebuilt each time the panel is
		// added to a window.
		loadTopIcons();
		loadBottomIcons();
		initSeekBars();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LockStateCheckerService.shutdown(getContext());
		shown = false;
		// Cancelling the timer here stops its task from firing after the view has left the window.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}

	public void onPanelAnimate() {

	}

	public void clearBackground() {
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		shown = false;
	}

	public void hideHint() {
		hintImage.setVisibility(View.INVISIBLE);
		shown = false;
	}

	public void showHint() {
		hintImage.setVisibility(View.VISIBLE);
		shown = true;
	}

	public void refreshDelegate() {
		// Does nothing until setDelegate has been called.
		if (delegate != null) {
			delegate.refresh();
		}
	}

	public void markHidden() {
		shown = false;
	}
}
