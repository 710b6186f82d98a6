/*
 * Runs a full-screen lock screen view. It inflates the layout, wires the clock, the weather
 * panels, the message list, the tool buttons and the status icons, and turns horizontal drags into
 * an unlock slide. The lifecycle runs in a set order. onCreateLocker registers the receivers and
 * binds the message list and lock content, and it must run before onAttachedToWindow or
 * onScreenStateChanged can call onResumeLocker. onResumeLocker plays the entrance animations and
 * starts motion detection, and onPauseLocker undoes that. Detaching from the window pauses and
 * then destroys. Many static accessors let the helper listener classes read and change the view's
 * shared flags and child views.
 */
package com.rendalia.lockscreen.locker;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.RemoteNotification;
import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.model.WeatherArea;
import com.rendalia.lockscreen.model.WeatherDataCurrent;
import com.rendalia.lockscreen.model.WeatherDataForecast;
import com.rendalia.lockscreen.ui.activity.GuideActivity;
import com.rendalia.lockscreen.ui.activity.NotificationSettingSuccessActivity;
import com.rendalia.lockscreen.ui.view.BatteryView;
import com.rendalia.lockscreen.ui.view.BlurView;
import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.rendalia.lockscreen.ui.view.MoveableImageView;
import com.rendalia.lockscreen.ui.view.WifiView;
import com.rendalia.lockscreen.ui.view.camera.CameraSurfaceView;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.ReportHelper;
import unnamed.NotificationStatusReporter;
import unnamed.DeferredCallHolder;
import unnamed.FadeInEndListener;
import unnamed.TopViewAlphaUpdater;
import unnamed.FadeOutEndListener;
import unnamed.ToggleClickListener;
import unnamed.WaveAnimationUpdater;
import unnamed.WaveResetListener;
import unnamed.RepeatAnimatorListener;
import unnamed.PanelClickListener;
import unnamed.TopViewPanelListener;
import unnamed.CameraSlideTouchListener;
import unnamed.WeatherHandler;
import unnamed.AppHomeSlideTouchListener;
import unnamed.TopViewTouchForwarder;
import unnamed.TopViewSlideProgressListener;
import unnamed.TopViewDismissListener;
import unnamed.TopViewOffsetListener;
import unnamed.HorizontalSwipeTouchListener;
import unnamed.TogglePanelClickListener;
import unnamed.SwipeLeftTouchListener;
import unnamed.ClosePanelClickListener;
import unnamed.ClearAllClickListener;
import unnamed.ListEmptyObserver;
import unnamed.ClearConfirmClickListener;
import unnamed.MessageItemListener;
import unnamed.ItemClickNoOpListener;
import unnamed.FlightModeClickListener;
import unnamed.WifiToggleClickListener;
import unnamed.CalcClickListener;
import unnamed.TorchClickListener;
import unnamed.ExpandClickListener;
import unnamed.DismissClickListener;
import unnamed.RotatingTextUpdater;
import unnamed.BatteryLevelListener;
import unnamed.UnlockAnimatorListener;
import unnamed.ResetTranslationCallback;
import unnamed.ActionCallback;
import unnamed.ThemeUpdateRunnable;
import unnamed.HidePanelRunnable;
import unnamed.ProgressUpdateListener;
import unnamed.GoAppHomeRunnable;
import unnamed.SlideProgressListener;
import unnamed.UnlockAnimationListener;
import unnamed.NotificationGuideClickListener;
import unnamed.NetworkStateReceiver;
import unnamed.GuideClickListener;
import unnamed.StartGuideClickListener;
import unnamed.RemoveLockerClickListener;
import unnamed.LockAlertConfirmClickListener;
import unnamed.UpdateClickListener;
import unnamed.DelayedUpdateClickListener;
import unnamed.ShowViewRunnable;
import unnamed.CanMoveAnimatorListener;
import unnamed.SignalStrengthListener;
import unnamed.StateCheckRunnable;
import unnamed.ShowViewAnimatorListener;
import unnamed.AlphaUpdateListener;
import unnamed.LockerActions;
import unnamed.ScreenStateReceiver;
import unnamed.MessageManager;
import unnamed.GuideMessageHandler;
import unnamed.RemoteNotificationHandler;
import unnamed.NotificationManager2;
import unnamed.LockModeHelper;
import unnamed.Analytics;
import unnamed.AppPrefs;
import unnamed.CleanMemoryOverlay;
import unnamed.BackgroundManager;
import unnamed.RatingHelper;
import unnamed.TorchStateListener;
import unnamed.AnimationUtils2;
import unnamed.BatteryMonitor;
import unnamed.BatteryListener;
import unnamed.MemoryCleaner;
import unnamed.ExecutionTimer;
import unnamed.DrawableTarget;
import unnamed.ShakeDetector;
import unnamed.StringUtils;
import unnamed.ScreenUtils;
import unnamed.AppUtils;
import unnamed.WallPaperHelper;
import unnamed.WallPaperHelper2;

/**
 * The layout's colour lookups go through getResources().getColor, so this suppression covers the
 * whole class.
 */
@SuppressLint("ResourceAsColor")
public class TopView extends FrameLayout implements TorchStateListener {

    /**
     * A single named logger is shared by all instances; the constructor and lifecycle methods log
     * elapsed timings and caught exceptions through it.
     */
    public static final Logger LOG = LoggerFactory.getLogger("TopView");
    private TextView lowestTempTwoUnitText;
    private TextView middleTempTwoText;
    private TextView highestTempTwoText;
    private TextView highestTempTwoUnitText;
    private TextView dayThreeText;
    private TextView lowestTempThreeText;
    private TextView lowestTempThreeUnitText;
    private TextView middleTempThreeText;
    private TextView highestTempThreeText;
    private TextView highestTempThreeUnitText;
    private TextView cityOneText;
    private TextView cityTwoText;
    /**
     * Loaded lazily by refreshDateTime the first time it runs, so the clock digits keep their
     * default font until the first refresh.
     */
    private Typeface timeTypeface;
    /**
     * Looked up in registerStatusReceivers, not in the constructor, so it stays null until
     * onCreateLocker has run; updateStatusBar and buildToolAnimation depend on that.
     */
    ImageView wifiIcon;
    /**
     * Set only by bindLockContent during onCreateLocker; swipe handling, isPanelRaised and
     * onResumeLocker dereference it, so they need onCreateLocker to have run first.
     */
    private LockContentFrameLayout lockContent;
    private WeatherArea weatherArea;
    private WeatherDataCurrent weatherCurrent;
    private WeatherDataForecast weatherForecast;
    BatteryView batteryView;
    private WifiView wifiView;
    /**
     * Counterpart of fadeOutAnimator; onWindowFocusChanged cancels whichever one is running before
     * it starts the other, so the two fades never fight over lockContent's alpha.
     */
    Animator fadeInAnimator;
    /**
     * Built by showWeatherSlideHint and checked by isAnimating, so no new weather or entrance
     * animation starts while it runs.
     */
    AnimatorSet showWeatherAnimator;
    /**
     * Created in onCreateLocker for backgroundImage and released in onDestroyLocker.
     */
    private DrawableTarget backgroundScroller;
    /**
     * Created fresh on every startShakeDetector call; stopShakeDetector null-checks it because it
     * does not exist before the first start.
     */
    private ShakeDetector motionDetector;
    private Typeface dateTypeface;
    ImageView signalIcon;
    Animator fadeOutAnimator;
    AnimatorSet hideWeatherAnimator;
    private DrawableTarget blurScroller;
    ImageView batteryIcon;
    /**
     * Stores the last set built by buildEntranceAnimator so isAnimating and resetWeatherPanels can
     * find and cancel it.
     */
    AnimatorSet entranceAnimator;
    /**
     * Cancelled and cleared by showWeatherSlideHint on the first weather slide, and again in
     * onDestroyLocker if it is still running.
     */
    public ValueAnimator slideHintAnimator;
    /**
     * Read by updateStatusBar as the wifi icon's drawable level; values below zero are drawn as
     * level 0.
     */
    public int wifiLevel;
    private ImageButton torchButton;
    /**
     * Held so buildToolAnimation can tell whether its previous run is still going and return a
     * no-op set instead.
     */
    AnimatorSet toolAnimator;
    /**
     * A negative value makes updateStatusBar show the fixed no-signal drawable instead of a level.
     */
    public int signalLevel;
    private ImageButton wifiButton;
    private ImageView weatherIcon;
    /**
     * Passed straight to the battery icon's drawable level when not charging, and converted to
     * 0..4 bars by toBatteryBars when charging.
     */
    public int batteryLevel;
    private ImageView humidityIcon;
    private ImageView windspeedIcon;
    private TextView weatherText;
    private ImageView partingIcon;
    private TextView weatherUnitText;
    private ImageView dayOneIcon;
    private TextView weatherTypeText;
    private ImageView dayTwoIcon;
    private TextView lowestTempText;
    /**
     * Picks between the static batteryIcon and the BatteryView bar display in updateStatusBar.
     */
    public boolean isCharging;
    private ImageView dayThreeIcon;
    private TextView lowestTempUnitText;
    private ImageView cityTwoIcon;
    private TextView middleTempText;
    private TextView highestTempText;
    private TextView highestTempUnitText;
    private TextView humidityText;
    private TextView humidityUnitText;
    private TextView windspeedText;
    private TextView windspeedUnitText;
    private TextView dayOneText;
    private TextView lowestTempOneText;
    private TextView lowestTempOneUnitText;
    private TextView middleTempOneText;
    private TextView highestTempOneText;
    private TextView highestTempOneUnitText;
    private TextView dayTwoText;
    private TextView lowestTempTwoText;
    /**
     * Looked up in the constructor; handleTouchEvent hit-tests its children to decide whether a
     * touch landed on a message.
     */
    public LockScreenListView messageList = null;
    /**
     * Main-thread handler that runs the clock ticker posted by startClockTicker and cancelled by
     * stopClockTicker.
     */
    private final Handler handler = new Handler();
    /**
     * A process-wide instance, so the message state outlives this view; bindMessageList and
     * unbindMessageList attach and detach this view from it.
     */
    private MessageManager messageManager = MessageManager.getInstance();
    private MessageAdapter messageAdapter = messageManager.getAdapter();
    /**
     * Set through setMessageKeep; while true, onResumeLocker leaves highlighted messages alone,
     * and the first touch on a list item while the tool panel is collapsed clears both the flag
     * and the highlight.
     */
    private boolean keepMessageList = false;
    /**
     * Remembered so applyWeatherColors can reload the current and forecast icons in the right
     * theme variant after a theme change; a null code leaves that icon untouched.
     */
    private String weatherIconCode = null;
    private String dayOneIconCode = null;
    private String dayTwoIconCode = null;
    private String dayThreeIconCode = null;
    /**
     * True while the detailed weather view is off screen. showWeatherSlideHint only proceeds when
     * this is true and hideWeatherSlideHint only when it is false, which makes the two a strict
     * toggle.
     */
    private boolean weatherHidden = true;
    /**
     * Guards updatePanelState so the date panel slide-in and slide-out run once per change of
     * state, not on every call.
     */
    private boolean clearPanelShown = false;
    /**
     * Set from outside through setWeatherPanelShown. It gates restoreWeatherPanels and picks the
     * longer entrance timings in buildEntranceAnimator.
     */
    private boolean weatherPanelEnabled = false;
    private ObjectAnimator clearPanelSlideIn = null;
    private ObjectAnimator clearPanelSlideOut = null;
    private LockerActions topViewCallback = null;
    /**
     * Registered in onCreateLocker for time-tick and close-system-dialog broadcasts and
     * unregistered in onDestroyLocker, so the two calls must stay paired.
     */
    private final BroadcastReceiver timeTickReceiver = new DeferredCallHolder(this);
    /**
     * Mirrors the last active argument given to updatePanelState and is exposed by isPanelsActive.
     */
    boolean panelsActive = false;
    /**
     * The two mask fades in updatePanelState; each start first cancels the opposite one so that
     * only one drives the mask alpha at a time.
     */
    ValueAnimator weatherFadeInAnimator = null;
    ValueAnimator weatherFadeOutAnimator = null;
    /**
     * Cleared in onCreateLocker so a new lock session starts with no unlock in progress.
     */
    public boolean unlockPending = false;
    public boolean backgroundVisible = false;
    /**
     * Receives the ThemeUpdateRunnable that onCreateLocker posts at its end and is exposed to
     * helpers through getBackgroundHandler.
     */
    private Handler postHandler = new WeatherHandler(this);
    /**
     * Registered on the message manager by bindMessageList and removed by unbindMessageList.
     */
    final DataSetObserver messageObserver = new ListEmptyObserver(this);
    /**
     * Cached torch state from the last onTorchStateChanged; onTorchToggle compares it with the
     * live camera state before acting.
     */
    private boolean torchOn = false;
    /**
     * The three tokens are searched for in the localized date_format string. replaceAll treats
     * them as regex patterns, and since '#' has no special meaning there they match literally.
     */
    private final String weekdayPlaceholder = "#weekday#";
    private final String dayPlaceholder = "#day#";
    private final String monthPlaceholder = "#month#";
    /**
     * True between onResumeLocker and onPauseLocker; refreshDateTime animates digit changes only
     * while it is true.
     */
    boolean resumed = false;
    /**
     * The focus loss in onWindowFocusChanged fades the lock content out only when this is true,
     * and it is reset to false there and in onCreateLocker.
     */
    public boolean windowReady = false;
    /**
     * Set when focus loss faded the content out, so that only a matching focus gain fades it back
     * in and restarts motion detection.
     */
    boolean fadedOut = false;
    private ScreenStateReceiver screenReceiver = new ScreenStateReceiver(this);
    /**
     * One scratch rectangle reused for every hit test in handleTouchEvent, so no rectangle is
     * allocated per touch event; its contents are only meaningful right after each
     * getGlobalVisibleRect call.
     */
    final Rect hitRect = new Rect();
    /**
     * The swipe state below lasts for one gesture. swiping is set on a qualifying ACTION_DOWN, the
     * tracker is obtained in the same event, and resetSwipe or the fling branch recycles the
     * tracker and clears swiping and dragged.
     */
    boolean swiping = false;
    VelocityTracker velocityTracker = null;
    float downX = 0f;
    float lastX = 0f;
    float lastY = 0f;
    /**
     * Becomes true once the horizontal travel from downX exceeds touchSlop. Before that, moves do
     * not shift the lock content.
     */
    boolean dragged = false;
    /**
     * 30dp converted to pixels in the constructor; it is public so the helper listeners can read
     * it.
     */
    public float edgeOffset = 0f;
    /**
     * Set when the unlock fling animation starts, so a later ACTION_UP only ends tracking and does
     * not start a second unlock animation. onCreateLocker clears it for the next session.
     */
    public boolean flinging = false;
    final BatteryListener statusListener = new BatteryLevelListener(this);
    final BroadcastReceiver wifiReceiver = new NetworkStateReceiver(this);
    final PhoneStateListener phoneListener = new SignalStrengthListener(this);
    /**
     * Posted once with a one second delay by startClockTicker and removed by stopClockTicker in
     * onDestroyLocker.
     */
    final Runnable clockTicker = new StateCheckRunnable(this);
    private Context context;
    /**
     * These three come from ViewConfiguration in the constructor. handleTouchEvent scales them: 8
     * times touchSlop for the fling distance and 10 times minFlingVelocity for both the velocity
     * threshold and the duration cap.
     */
    public int touchSlop;
    public int minFlingVelocity;
    int maxFlingVelocity;
    /**
     * 150 ms, used for the clear and clear-confirm slide in handleTouchEvent and exposed through
     * getAnimDuration.
     */
    private int animDuration;
    /**
     * 200dp converted to pixels. It is the resting translationX that keeps clearConfirmButton off
     * screen; a translation of 0 means the confirm button is showing.
     */
    private int clearOffset;
    private ViewGroup rootView;
    private ViewGroup insideRoot;
    private CameraSurfaceView cameraView;
    private RelativeLayout cameraContainer;
    private ViewGroup backgroundPanel;
    private ViewGroup mainPanel;
    private ViewGroup topBarPanel;
    private ViewGroup guidePanel;
    private ViewGroup initialSettingsPanel;
    private ViewGroup timePanel;
    private ViewGroup weatherPanel;
    private ViewGroup weatherClickPanel;
    private ViewGroup datePanel;
    private ViewGroup temperatureWeatherPanel;
    private ViewGroup windspeedHumidityPanel;
    private ViewGroup weatherOnePanel;
    private ViewGroup weatherTwoPanel;
    private ViewGroup weatherThreePanel;
    private ViewGroup cityOnePanel;
    private ViewGroup cityTwoPanel;
    private ViewGroup weatherPartingPanel;
    private MoveableImageView backgroundImage;
    private MoveableImageView blurredBackgroundImage;
    private ImageView backgroundMask;
    private View toolMask;
    private TextView hourTensText;
    private TextView hourOnesText;
    private TextView colonText;
    private TextView minuteTensText;
    private TextView minuteOnesText;
    private TextView dateText;
    private ViewGroup clearContainer;
    private View clearButton;
    private View clearConfirmButton;
    private View separatorView;
    private ViewGroup slidePanel;
    private SlidingUpPanelLayout slidingPanel;
    private View toolPanel;
    private ImageButton toolHandleButton;
    private ImageButton cameraButton;
    private ImageButton homeButton;
    private BlurView toolBlurView;
    public Shimmer slideHintShimmer;
    /**
     * Registered with statusListener in onCreateLocker and unregistered in onDestroyLocker.
     */
    private BatteryMonitor lockerService;

    public TopView(Context context) {
        super(context);
        // The whole setup is wrapped in one try, so if a lookup fails the remaining fields stay
        // null and the error is only logged; later methods then run into those nulls.
        try {
            this.context = context;
            ExecutionTimer timer = new ExecutionTimer();
            ViewConfiguration vc = ViewConfiguration.get(this.context);
            this.touchSlop = vc.getScaledTouchSlop();
            this.minFlingVelocity = vc.getScaledMinimumFlingVelocity();
            this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
            // Sizes and durations are fixed before the layout is inflated, because listeners built
            // further down may read them.
            this.edgeOffset = ScreenUtils.dpToPx(this.context, 30.0F);
            this.animDuration = 150;
            this.clearOffset = ScreenUtils.dpToPx(this.context, 200.0F);

            // 载入主布局
            rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.activity_lock_screen, this);
            insideRoot = (ViewGroup) rootView.findViewById(R.id.insideroot);
            cameraView = new CameraSurfaceView(this.context);
            // The camera view is created once but added to cameraContainer only when the torch
            // starts (startCameraPreview), and it is removed again on stop.
            cameraView.setICameraSurfaceView(this);
            cameraContainer = (RelativeLayout) findViewById(R.id.contain_camerapreview);

            // 分别查找到背景，时间面板，天气面板对应控件
            backgroundPanel = (ViewGroup) insideRoot.findViewById(R.id.panel_on_bk);
            mainPanel = (ViewGroup) insideRoot.findViewById(R.id.panel_main);
            topBarPanel = (ViewGroup) insideRoot.findViewById(R.id.panel_top_bar);
            guidePanel = (ViewGroup) insideRoot.findViewById(R.id.panel_guide);
            initialSettingsPanel = (ViewGroup) insideRoot.findViewById(R.id.panel_initial_settings);
            timePanel = (ViewGroup) insideRoot.findViewById(R.id.panel_time);
            weatherPanel = (ViewGroup) insideRoot.findViewById(R.id.panel_weather);
            weatherClickPanel = (ViewGroup) insideRoot.findViewById(R.id.panel_weather_click);
            datePanel = (ViewGroup) insideRoot.findViewById(R.id.layout_date);
            temperatureWeatherPanel = (ViewGroup) insideRoot.findViewById(R.id.temperature_weather);
            windspeedHumidityPanel = (ViewGroup) insideRoot.findViewById(R.id.windspeed_humidity);
            weatherOnePanel = (ViewGroup) insideRoot.findViewById(R.id.weather_one);
            weatherTwoPanel = (ViewGroup) insideRoot.findViewById(R.id.weather_two);
            weatherThreePanel = (ViewGroup) insideRoot.findViewById(R.id.weather_three);
            cityOnePanel = (ViewGroup) insideRoot.findViewById(R.id.geographic_city_one);
            cityTwoPanel = (ViewGroup) insideRoot.findViewById(R.id.geographic_city_two);
            weatherPartingPanel = (ViewGroup) insideRoot.findViewById(R.id.weather_parting);
            // A separate try keeps a failed cast or lookup of the two background image views from
            // aborting the rest of the constructor; the blurred copy is told to follow the main
            // image and not to move on its own.
            try {
                backgroundImage = (MoveableImageView) insideRoot.findViewById(R.id.img_bk);
                blurredBackgroundImage = (MoveableImageView) insideRoot.findViewById(R.id.img_bk_blur);
                backgroundImage.setFollowingMoveableImageView(blurredBackgroundImage);
                blurredBackgroundImage.setCanMove(false);
            } catch (RuntimeException e) {
                LOG.error("MoveableImageView", e);
            }
            backgroundMask = (ImageView) insideRoot.findViewById(R.id.img_bk_mask);
            toolMask = insideRoot.findViewById(R.id.img_tool_mask);
            backgroundMask.setBackgroundColor(this.getResources().getColor(R.color.lockscreen_mask_bg_color));

            // 日期和时间控件
            hourTensText = (TextView) insideRoot.findViewById(R.id.txt_time_hour0);
            hourOnesText = (TextView) insideRoot.findViewById(R.id.txt_time_hour1);
            colonText = (TextView) insideRoot.findViewById(R.id.txt_time_colon);
            minuteTensText = (TextView) insideRoot.findViewById(R.id.txt_time_minute0);
            minuteOnesText = (TextView) insideRoot.findViewById(R.id.txt_time_minute1);
            dateText = (TextView) insideRoot.findViewById(R.id.txt_date);

            // Tapping anywhere on the clear container goes to ToggleClickListener, and
            // handleTouchEvent treats its bounds as the zone that keeps the confirm button open.
            clearContainer = (ViewGroup) insideRoot.findViewById(R.id.clearContainer);
            clearContainer.setOnClickListener(new ToggleClickListener(this));
            clearButton = insideRoot.findViewById(R.id.btn_message_clear);
            clearConfirmButton = insideRoot.findViewById(R.id.btn_message_clear_confirm);
            separatorView = insideRoot.findViewById(R.id.img_separator_list_top);
            messageList = (LockScreenListView) findViewById(R.id.list_message);

            // 插槽布局
            slidePanel = (ViewGroup) insideRoot.findViewById(R.id.panel_slide_view);
            slidingPanel = (SlidingUpPanelLayout) insideRoot.findViewById(R.id.layout_sliding_up);
            toolPanel = (ViewGroup) insideRoot.findViewById(R.id.panel_tool);
            toolHandleButton = (ImageButton) insideRoot.findViewById(R.id.btn_tool_handle);
            cameraButton = (ImageButton) insideRoot.findViewById(R.id.btn_camera_bottom);
            homeButton = (ImageButton) insideRoot.findViewById(R.id.btn_apphome_bottom);
            toolBlurView = (BlurView) insideRoot.findViewById(R.id.img_tool_bk);

            // Three dots and an arrow form the slide hint; their count sets the wave step below.
            View[] slideDots = {slidePanel.findViewById(R.id.img_slide_dot_0),
                                slidePanel.findViewById(R.id.img_slide_dot_1),
                                slidePanel.findViewById(R.id.img_slide_dot_2),
                                slidePanel.findViewById(R.id.img_slide_arrow)};

            // With four views this is 1/4 = 0.25, the share of the 0..1 wave that each view gets
            // in WaveAnimationUpdater.
            float maxIndex = 1.0F / (float) slideDots.length;

            ValueAnimator waveAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            waveAnimator.setInterpolator(AnimationUtils2.getLinearInterpolator());
            waveAnimator.setDuration(800L);

            // The resting alpha is (1 - 0.25)^2 = 0.5625. WaveResetListener restores all four
            // views to this value and scale 1 when the wave ends.
            float initAlpha = (float) Math.pow(1.0F - maxIndex, 2.0D);
            for (int i = 0; i < slideDots.length; i++) {
                View index = slideDots[i];
                ViewHelper.setAlpha(index, initAlpha);
                ViewHelper.setScaleX(index, 1.0F);
                ViewHelper.setScaleY(index, 1.0F);
            }

            waveAnimator.addUpdateListener(new WaveAnimationUpdater(this, slideDots, maxIndex));
            waveAnimator.addListener(new WaveResetListener(this, slideDots, initAlpha));
            // The 3200 ms shimmer on the slide text uses RepeatAnimatorListener to replay the 800
            // ms wave. The shimmer itself starts and stops with startShakeDetector and
            // stopShakeDetector.
            slideHintShimmer = new Shimmer();
            slideHintShimmer.setDuration(3200L);
            slideHintShimmer.setAnimatorListener(new RepeatAnimatorListener(this, waveAnimator));
            findViewById(R.id.img_tool_mask).setOnClickListener(new PanelClickListener(this));
            slidingPanel.setPanelSlideListener(new TopViewPanelListener(this));
            cameraButton.setOnTouchListener(new CameraSlideTouchListener(this));
            homeButton.setOnTouchListener(new AppHomeSlideTouchListener(this));
            // Both methods need the inflated layout above. initToolButtons also calls
            // refreshTools, which reads the wifi state, so the wifi button fields must be assigned
            // before that call.
            bindWeatherViews();
            initToolButtons();
            this.lockerService = new BatteryMonitor();

            // Logs how long construction took; it is skipped if an exception jumped to the catch
            // blocks below.
            timer.logElapsed();
        } catch (NullPointerException e) {
            LOG.error("TopView.NullPointerException", e);
        } catch (Exception e) {
            LOG.error("TopView.Exception", e);
        }
    }

    private void bindLockContent() {
        // Called from onCreateLocker after the layout exists. reset() runs before the right
        // content and move listener are attached, so each lock session starts from the origin
        // position.
        this.lockContent = ((LockContentFrameLayout) findViewById(R.id.LockContent));

        LockerRelativeLayoutContainer container = (LockerRelativeLayoutContainer) findViewById(R.id.locker);
        // Touches dispatched to the locker container go through TopViewTouchForwarder, which has
        // access to this view and its handleTouchEvent.
        container.setOnDispathTouchEventListener(new TopViewTouchForwarder(this));

        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);

        this.lockContent.reset();

        this.lockContent.setRightContent(container);
        this.blurredBackgroundImage.setVisibility(View.VISIBLE);
        // The slide progress listener receives the screen size once, when it is created, so a
        // later rotation does not update it.
        this.lockContent.setOnMoveListener(new TopViewSlideProgressListener(this, screenWidth, screenHeight));
    }

    // 启动加速器传感器（检测屏幕震动）
    private void startShakeDetector() {
        // A new detector on every start; the previous one should already have been stopped by
        // stopShakeDetector.
        this.motionDetector = new ShakeDetector(this.context);
        this.motionDetector.setActive(true);
        this.backgroundImage.setTickFlag(true);
        TopViewDismissListener shakeListener = null;
        // The shake listener exists only when shaking and automatic wallpaper change are both
        // enabled. It is passed as null otherwise.
        if (WallPaperHelper2.isShakeEnabled(this.context) && WallPaperHelper2.isAutoChangeEnabled(context)) {
            shakeListener = new TopViewDismissListener(this);
        }
        // Listeners are attached when moving is enabled or when shake with auto-change is enabled.
        // With neither, the detector is active but has no listeners, and the offset listener is
        // only attached through this call.
        if (WallPaperHelper2.isMoveEnabled(this.context) || ((WallPaperHelper2.isAutoChangeEnabled(this.context)) && (WallPaperHelper2.isShakeEnabled(this.context)))) {
            this.motionDetector.setListeners(new TopViewOffsetListener(this), shakeListener);
        }
        slideHintShimmer.start((ShimmerTextView) insideRoot.findViewById(R.id.txt_slide_view));
    }

    private void stopShakeDetector() {
        // motionDetector is null until the first startShakeDetector, for example when a focus loss
        // or pause comes first.
        if (this.motionDetector != null) {
            this.motionDetector.stop();
            this.motionDetector.setActive(false); // 关闭加速器传感器（检测屏幕震动）
        }

        this.backgroundImage.setTickFlag(false);
        this.backgroundImage.stop();
        slideHintShimmer.cancel();
    }

    private void startCameraPreview() {
        LOG.info("startTorch");
        // The view is added to cameraContainer only if it has no parent, so repeated starts never
        // add it twice.
        if (cameraView != null) {
            if (cameraView.getParent() == null) {
                cameraContainer.addView(cameraView);
            }
            cameraView.startTorch();
        }
    }

    private void stopCameraPreview() {
        LOG.info("stopTorch");
        // Stopping the torch comes before removing the view from its container, and the parent
        // check makes repeated stops harmless.
        if (cameraView != null) {
            cameraView.stopTorch();
            if (cameraView.getParent() != null) {
                cameraContainer.removeView(cameraView);
            }
        }
    }

    // 还原天气和城市显示
    private void restoreWeatherPanels() {
        // Panels come back only when weather display is enabled. hideWeatherPanels hides them
        // unconditionally on pause.
        if (weatherPanelEnabled) {
            weatherPanel.setVisibility(View.VISIBLE);
            cityOnePanel.setVisibility(View.VISIBLE);
        }
    }

    // 关闭天气和城市显示
    private void hideWeatherPanels() {
        weatherPanel.setVisibility(View.INVISIBLE);
        cityOnePanel.setVisibility(View.INVISIBLE);
        // Besides hiding the two panels, this cancels any weather or entrance animation and puts
        // every weather view back at its reset position.
        resetWeatherPanels();
    }

    private void showWeatherSlideHint() {
        // The first real slide retires the left slide hint and bumps its shown counter in
        // preferences by calling incrementIntPref with that key and 3.
        View slideHint = findViewById(R.id.layout_slide_hint_left_weather);
        if ((slideHint != null) && (slideHintAnimator != null)) {
            AnimationUtils2.cancelAndHide(slideHint, slideHintAnimator);
            slideHintAnimator = null;
            AppPrefs.incrementIntPref("guide.show_weather_slide_hint", 3);
        }
        // Returns without animating if a weather or entrance animation is running or the details
        // are already out, so repeated swipes cannot stack animations.
        if ((isAnimating()) || (!weatherHidden)) {
            return;
        }
        // The travel distance is 65% of screen width, for example 0.65 × 1080 = 702 px.
        float widthDst = 0.65F * ScreenUtils.getScreenWidth(this.context);

        // The weather summary, clock and date slide left by the full distance while cityOnePanel
        // fades out, and the detail panels come in from the right.
        ValueAnimator timeDateAnimator = AnimationUtils2.animateTranslateXRange(400L, 0.0F, -widthDst,
                new View[]{weatherPanel, timePanel, dateText});

        ValueAnimator alphaAnimator = AnimationUtils2.animateAlphaRange(400L, 1.0F, 0.0F, new View[]{cityOnePanel});

        ScreenUtils.setViewsVisibility(View.VISIBLE, new View[]{temperatureWeatherPanel, windspeedHumidityPanel,
                weatherOnePanel, weatherTwoPanel, weatherThreePanel, cityTwoPanel, weatherPartingPanel});

        // The detail panels are made visible but transparent first, so they fade in instead of
        // popping into view.
        AnimationUtils2.setAlpha(0.0F, temperatureWeatherPanel, windspeedHumidityPanel, weatherOnePanel,
                weatherTwoPanel, weatherThreePanel, cityTwoPanel, weatherPartingPanel);

        View[] slideHintViews = {temperatureWeatherPanel, windspeedHumidityPanel,
                                 weatherOnePanel, weatherTwoPanel, weatherThreePanel, cityTwoPanel};

        Animator[] slideHintAnimators = new Animator[slideHintViews.length];
        // Each detail view waits 100 + 100·i ms before it slides in from +702 px to 0 while fading
        // in. The six views start at 100, 200, 300, 400, 500 and 600 ms.
        for (int i = 0; i < slideHintViews.length; i++) {
            slideHintAnimators[i] = AnimationUtils2.playSequentially(new Animator[]{
                    AnimationUtils2.createAnimator(100L + 100L * i),
                    AnimationUtils2.playAllTogether(new Animator[]{
                            AnimationUtils2.animateTranslateXRange(400L, widthDst, 0.0F, new View[]{slideHintViews[i]}),
                            AnimationUtils2.animateAlphaRange(400L, 0.0F, 1.0F, new View[]{slideHintViews[i]})})});
        }
        // All parts run together, and the parting line fades in after a fixed 700 ms, once most of
        // the detail views have started.
        showWeatherAnimator = AnimationUtils2.playAllTogether(
                timeDateAnimator,
                alphaAnimator,
                AnimationUtils2.playAllTogether(slideHintAnimators),
                AnimationUtils2.playSequentially(new Animator[]{
                        AnimationUtils2.createAnimator(700L),
                        AnimationUtils2.animateAlphaRange(400L, 0.0F, 1.0F, new View[]{weatherPartingPanel})}));
        showWeatherAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showWeatherAnimator.start();

        // The flag is flipped as soon as the animation starts, not when it ends; isAnimating
        // blocks a reverse call until the set has finished.
        weatherHidden = false;
    }

    private void hideWeatherSlideHint() {
        // The mirror of showWeatherSlideHint: it runs only when the details are showing and
        // nothing is animating.
        if ((isAnimating()) || (weatherHidden)) {
            return;
        }

        float widthDst = 0.65F * ScreenUtils.getScreenWidth(this.context);

        // The clock, date and weather summary wait 500 ms and then slide back from -widthDst to 0,
        // giving the detail views time to leave.
        AnimatorSet timeDateAnimator = AnimationUtils2.playSequentially(new Animator[]{
                AnimationUtils2.createAnimator(500L),
                AnimationUtils2.animateTranslateXRange(400L, -widthDst, 0.0F,
                        new View[]{weatherPanel, timePanel, dateText})});

        AnimatorSet cityAlphaAnimator = AnimationUtils2.playSequentially(new Animator[]{
                AnimationUtils2.createAnimator(500L),
                AnimationUtils2.animateAlphaRange(400L, 0.0F, 1.0F, new View[]{cityOnePanel})});

        ScreenUtils.setViewsVisibility(View.VISIBLE, new View[]{temperatureWeatherPanel, windspeedHumidityPanel,
                weatherOnePanel, weatherTwoPanel, weatherThreePanel, cityTwoPanel, weatherPartingPanel});

        // The details start fully opaque, so the fade-out below starts from a visible state.
        AnimationUtils2.setAlpha(1.0F, temperatureWeatherPanel, windspeedHumidityPanel, weatherOnePanel,
                weatherTwoPanel, weatherThreePanel, cityTwoPanel, weatherPartingPanel);

        View[] detailViews = {temperatureWeatherPanel, windspeedHumidityPanel, weatherOnePanel, weatherTwoPanel,
                weatherThreePanel, cityTwoPanel};
        Animator[] detailAnimators = new Animator[detailViews.length];
        // The stagger is reversed, (6 - i - 1)·100 ms. The last view (cityTwoPanel) leaves at once
        // and the first (temperatureWeatherPanel) after 500 ms, so the views exit in reverse order
        // of entry.
        for (int i = 0; i < detailViews.length; i++) {
            detailAnimators[i] = AnimationUtils2.playSequentially(new Animator[]{
                    AnimationUtils2.createAnimator((detailViews.length - i - 1) * 100L),
                    AnimationUtils2.playAllTogether(new Animator[]{
                            AnimationUtils2.animateTranslateXRange(400L, 0.0F, widthDst, new View[]{detailViews[i]}),
                            AnimationUtils2.animateAlphaRange(400L, 1.0F, 0.0F, new View[]{detailViews[i]})})});
        }
        hideWeatherAnimator = AnimationUtils2.playAllTogether(timeDateAnimator, cityAlphaAnimator,
                AnimationUtils2.playAllTogether(detailAnimators),
                AnimationUtils2.playSequentially(new Animator[]{
                        AnimationUtils2.createAnimator(0L),
                        AnimationUtils2.animateAlphaRange(400L, 1.0F, 0.0F, new View[]{weatherPartingPanel})}));
        hideWeatherAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hideWeatherAnimator.start();

        weatherHidden = true;
    }

    private void runEntrance() {
        // An entrance never starts on top of a running weather or entrance animation.
        if (isAnimating()) {
            return;
        }
        buildEntranceAnimator().start();
    }

    private int toBatteryBars(int level) {
        // Result example: the bar count is level / LEVEL_PER_BAR. Any value above 4 becomes 4 and
        // a negative value becomes 0, so the result is always 0..4.
        int bars = 4;
        int value = level / BatteryMonitor.LEVEL_PER_BAR;
        if (value <= 4) {
            bars = value;
        }
        return bars < 0 ? 0 : bars;
    }

    public static int getClearOffset(TopView instance) {
        return instance.clearOffset;
    }

    /**
     * The day string is normalized before each comparison. Only the seven three-letter keys map to
     * resources, and any other input returns 0, which applyDayLabel treats as "show the raw text".
     */
    private int getWeekdayResId(String day) {
        return "sun".equals(StringUtils.normalize(day)) ? R.string.sun
                : "mon".equals(StringUtils.normalize(day)) ? R.string.mon
                : "tue".equals(StringUtils.normalize(day)) ? R.string.tue
                : "wed".equals(StringUtils.normalize(day)) ? R.string.wed
                : "thu".equals(StringUtils.normalize(day)) ? R.string.thu
                : "fri".equals(StringUtils.normalize(day)) ? R.string.fri
                : "sat".equals(StringUtils.normalize(day)) ? R.string.sat : 0;
    }

    public static Context getContext2(TopView instance) {
        return instance.context;
    }

    public static Handler getHandler(TopView instance) {
        return instance.handler;
    }

    public static View getSeparatorView(TopView instance) {
        return instance.separatorView;
    }

    public static ViewGroup getWeatherPanel(TopView instance) {
        return instance.weatherPanel;
    }

    public static ImageButton getToolHandle(TopView instance) {
        return instance.toolHandleButton;
    }

    public static ImageView getWeatherIcon(TopView instance) {
        return instance.weatherIcon;
    }

    public static TextView getWeatherText(TopView instance) {
        return instance.weatherText;
    }

    public static LockContentFrameLayout getLockContent(TopView instance) {
        return instance.lockContent;
    }

    public static MessageAdapter getMessageAdapter(TopView instance) {
        return instance.messageAdapter;
    }

    public static WeatherArea getWeatherArea(TopView instance) {
        return instance.weatherArea;
    }

    public static WeatherDataCurrent getWeatherCurrent(TopView instance) {
        return instance.weatherCurrent;
    }

    public static WeatherDataForecast getWeatherForecast(TopView instance) {
        return instance.weatherForecast;
    }

    public static BlurView getToolBlur(TopView instance) {
        return instance.toolBlurView;
    }

    public static MoveableImageView getBlurredBackground(TopView instance) {
        return instance.blurredBackgroundImage;
    }

    public static WifiView getWifiView(TopView instance) {
        return instance.wifiView;
    }

    public static SlidingUpPanelLayout getSlidingPanel(TopView instance) {
        return instance.slidingPanel;
    }

    public static LockerActions getTopViewCallback(TopView instance) {
        return instance.topViewCallback;
    }

    public static MessageManager getMessageManager(TopView instance) {
        return instance.messageManager;
    }

    public static String getWeatherIconCode(TopView instance) {
        return instance.weatherIconCode;
    }

    /**
     * The values are wifi states from WifiView.getWifiState. 10 shows the wifi button in its off
     * look, 11 in its on look, 12 and 13 hide it, and any other value leaves it unchanged.
     */
    private void applyWifiState(int state) {
        switch (state) {
            case 10:
                this.wifiButton.setVisibility(View.VISIBLE);
                setToolButtonState(findViewById(R.id.btn_wifi),
                                   false,
                                   R.drawable.btn_tool_on_stateless,
                                   R.drawable.btn_tool_off_stateless,
                                   R.drawable.btn_tool_wifi_on,
                                   R.drawable.btn_tool_wifi_off);
                break;
            case 11:
                setToolButtonState(findViewById(R.id.btn_wifi),
                                   true,
                                   R.drawable.btn_tool_on_stateless,
                                   R.drawable.btn_tool_off_stateless,
                                   R.drawable.btn_tool_wifi_on,
                                   R.drawable.btn_tool_wifi_off);
                this.wifiButton.setVisibility(View.VISIBLE);
                break;
            case 12:
                this.wifiButton.setVisibility(View.GONE);
                break;
            case 13:
                this.wifiButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void applyWeatherIcon(ImageView imageView, String code) {
        // A null view or code is skipped, so a forecast slot that has no icon code yet keeps its
        // current image.
        if ((imageView != null) && (code != null)) {
            imageView.setImageResource(getWeatherIconResId(code));
        }
    }

    private void applyDayLabel(TextView textView, String day) {
        int resId = getWeekdayResId(day);
        // Falls back to the raw day text when getWeekdayResId finds no localized name.
        if (resId == 0) {
            textView.setText(day);
        } else {
            textView.setText(getResources().getString(resId));
        }
    }

    public static void playEntrance(TopView instance) {
        instance.runEntrance();
    }

    public static void setWifiState(TopView instance, int state) {
        instance.applyWifiState(state);
    }

    public static void applyWeatherIconTo(TopView instance, ImageView v, String str) {
        instance.applyWeatherIcon(v, str);
    }

    public static void applyConditionLabelTo(TopView instance, TextView dst, String wea) {
        instance.applyConditionLabel(dst, wea);
    }

    public static void setWeatherArea(TopView instance, WeatherArea weatherArea) {
        instance.weatherArea = weatherArea;
    }

    public static void setWeatherCurrent(TopView instance, WeatherDataCurrent weatherCurrent) {
        instance.weatherCurrent = weatherCurrent;
    }

    public static void setWeatherForecast(TopView instance, WeatherDataForecast weatherForecast) {
        instance.weatherForecast = weatherForecast;
    }

    public static void setWeatherIconCode(TopView instance, String code) {
        instance.weatherIconCode = code;
    }

    public static void setWeatherPanelShown(TopView instance, boolean shown) {
        instance.weatherPanelEnabled = shown;
    }

    public static boolean checkPanelRaised(TopView instance) {
        return instance.isPanelRaised();
    }

    // 获取动画持续时间
    public static int getAnimDuration(TopView instance) {
        return instance.animDuration;
    }

    /**
     * First tries a string resource named exactly after the condition code, then replaces that
     * with a fixed resource for ten specific codes. Any exception, including one from the lookup,
     * yields 0.
     */
    private int getConditionResId(String condition) {
        int identifier;
        try {
            identifier = getResources().getIdentifier(condition, "string", this.context.getPackageName());
            // Example: "tstorms" always resolves to R.string.storm, even if a resource named
            // "tstorms" exists; a code like "rain" keeps whatever getIdentifier found, which is 0
            // if there is no such string.
            if ("tstorms".equals(condition)) {
                identifier = R.string.storm;
            } else if ("partlysunny".equals(condition)) {
                identifier = R.string.partly_sunny;
            } else if ("partlycloudy".equals(condition)) {
                identifier = R.string.partly_cloudy;
            } else if ("mostlysunny".equals(condition)) {
                identifier = R.string.mostly_sunny;
            } else if ("mostlycloudy".equals(condition)) {
                identifier = R.string.mostly_cloudy;
            } else if ("hazy".equals(condition)) {
                identifier = R.string.haze;
            } else if ("chancesleet".equals(condition)) {
                identifier = R.string.sleet;
            } else if ("chancerain".equals(condition)) {
                identifier = R.string.chance_of_rain;
            } else if ("chanceflurries".equals(condition)) {
                identifier = R.string.flurries;
            } else if ("chancesnow".equals(condition)) {
                identifier = R.string.chance_of_snow;
            }
        } catch (Exception e) {
            identifier = 0;
        }
        return identifier;
    }

    public static Handler getBackgroundHandler(TopView instance) {
        return instance.postHandler;
    }

    public static View getClearButton(TopView instance) {
        return instance.clearButton;
    }

    public static ViewGroup getCityOnePanel(TopView instance) {
        return instance.cityOnePanel;
    }

    public static ImageButton getTorchButton(TopView instance) {
        return instance.torchButton;
    }

    public static ImageView getDayOneIcon(TopView instance) {
        return instance.dayOneIcon;
    }

    public static TextView getWeatherUnitText(TopView instance) {
        return instance.weatherUnitText;
    }

    public static MoveableImageView getBackgroundImage(TopView instance) {
        return instance.backgroundImage;
    }

    private AnimatorSet buildToolAnimation() {
        // While the previous tool animation is still running, returns a zero-length placeholder
        // set so onResumeLocker can still add it to its list without replaying anything.
        if (AnimationUtils2.isAnimating(toolAnimator)) {
            return AnimationUtils2.playSequentially(new Animator[]{AnimationUtils2.createAnimator(0L)});
        }
        // The blurred background starts visible, opaque and scaled to 104%. After a 100 ms delay
        // it shrinks to 100% over 400 ms and then fades out over 300 ms.
        this.blurredBackgroundImage.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(this.blurredBackgroundImage, 1.0F);
        ViewHelper.setScaleX(this.blurredBackgroundImage, 1.04F);
        ViewHelper.setScaleY(this.blurredBackgroundImage, 1.04F);
        ValueAnimator scaleAnimator = AnimationUtils2.animateScaleRange(400L, 1.04F, 1.0F, new View[]{this.blurredBackgroundImage});
        ValueAnimator alphaAnimator = AnimationUtils2.animateAlphaRange(300L, 1.0F, 0.0F, new View[]{this.blurredBackgroundImage});
        // The top bar is hidden first and shown again by ShowViewRunnable when the collapsed step
        // starts, so the icons below can drop in from above.
        this.topBarPanel.setVisibility(View.INVISIBLE);
        // wifiIcon and signalIcon are only set by registerStatusReceivers, so this method needs
        // onCreateLocker to have run first.
        View[] barViews = new View[]{rootView.findViewById(R.id.layoutBattery), rootView.findViewById(R.id.used_memory),
                this.wifiIcon, this.signalIcon};
        Animator[] animators = new Animator[barViews.length];
        float slideDistance = ScreenUtils.dpToPx(50.0F);
        // Each bar view starts 50dp above its place and slides down over 200 ms after i·100 ms, so
        // the four views start at 0, 100, 200 and 300 ms.
        for (int i = 0; i < barViews.length; i++) {
            View view = barViews[i];
            ViewHelper.setTranslationY(view, -slideDistance);
            animators[i] = AnimationUtils2.playSequentially(new Animator[]{
                    AnimationUtils2.createAnimator(i * 100),
                    AnimationUtils2.animateTranslateYRange(200L, -slideDistance, 0.0f, new View[]{view})});
        }
        AnimatorSet collapsed = AnimationUtils2.playSequentially(new Animator[]{
                AnimationUtils2.runAfterAnimation(new ShowViewRunnable(this)),
                AnimationUtils2.playAllTogether(animators)});
        // The order is a 100 ms delay, the scale, the fade, then the top bar entry;
        // CanMoveAnimatorListener is notified of this whole chain.
        this.toolAnimator = AnimationUtils2.playSequentially(AnimationUtils2.createAnimator(100L), scaleAnimator, alphaAnimator, collapsed);
        this.toolAnimator.addListener(new CanMoveAnimatorListener(this));
        return this.toolAnimator;
    }

    public static String getDayOneIconCode(TopView instance) {
        return instance.dayOneIconCode;
    }

    private void applyConditionLabel(TextView dst, String wea) {
        // Same fallback as applyDayLabel: without a resource, the raw condition code itself is
        // shown.
        int resId = getConditionResId(wea);
        if (resId == 0) {
            dst.setText(wea);
        } else {
            dst.setText(getResources().getString(resId));
        }
    }

    public static void stopMotionOf(TopView instance) {
        instance.stopShakeDetector();
    }

    public static void applyDayLabelTo(TopView instance, TextView textView, String day) {
        instance.applyDayLabel(textView, day);
    }

    public static void setDayOneIconCode(TopView instance, String code) {
        instance.dayOneIconCode = code;
    }

    public static void setMessageKeep(TopView instance, boolean keep) {
        instance.keepMessageList = keep;
    }

    public static boolean isWeatherHidden(TopView instance) {
        return instance.weatherHidden;
    }

    private int getWeatherIconResId(String code) {
        String resName;
        // Builds the resource name "weather_" + code, with "_dark" appended when isDarkTheme is
        // true (it currently returns false).
        if (isDarkTheme()) {
            resName = "weather_" + code + "_dark";
        } else {
            resName = "weather_" + code;
        }
        int i;
        try {
            i = getResources().getIdentifier(resName, "drawable", this.context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name. The retry keeps the
            // 8-character "weather_" prefix and drops the next three characters: code "abcsun"
            // gives "weather_abcsun", then "weather_sun". If the retry also misses, 0 is returned.
            if (i == 0) {
                String shortName = resName.substring(0, 8) + resName.substring(11);
                i = getResources().getIdentifier(shortName, "drawable", this.context.getPackageName());
            }
        } catch (Exception e) {
            if (isDarkTheme()) {
                i = R.drawable.weather_none_dark;
            } else {
                i = R.drawable.weather_none;
            }
        }
        return i;
    }

    public static View getClearConfirmButton(TopView instance) {
        return instance.clearConfirmButton;
    }

    public static ViewGroup getWeatherClickPanel(TopView instance) {
        return instance.weatherClickPanel;
    }

    public static ImageView getDayTwoIcon(TopView instance) {
        return instance.dayTwoIcon;
    }

    public static TextView getLowestTempUnitText(TopView instance) {
        return instance.lowestTempUnitText;
    }

    public static String getDayTwoIconCode(TopView instance) {
        return instance.dayTwoIconCode;
    }

    public static void startMotionOf(TopView instance) {
        instance.startShakeDetector();
    }

    public static void setDayTwoIconCode(TopView instance, String code) {
        instance.dayTwoIconCode = code;
    }

    public static View getToolMask(TopView instance) {
        return instance.toolMask;
    }

    public static ViewGroup getInsideRoot(TopView instance) {
        return instance.insideRoot;
    }

    public static ImageView getDayThreeIcon(TopView instance) {
        return instance.dayThreeIcon;
    }

    public static TextView getHighestTempUnitText(TopView instance) {
        return instance.highestTempUnitText;
    }

    public static String getDayThreeIconCode(TopView instance) {
        return instance.dayThreeIconCode;
    }

    public static void slideWeatherOutOf(TopView instance) {
        instance.showWeatherSlideHint();
    }

    public static void setDayThreeIconCode(TopView instance, String code) {
        instance.dayThreeIconCode = code;
    }

    public static View getToolPanel(TopView instance) {
        return instance.toolPanel;
    }

    public static ViewGroup getInitialSettingsPanel(TopView instance) {
        return instance.initialSettingsPanel;
    }

    public static ImageView getBackgroundMask(TopView instance) {
        return instance.backgroundMask;
    }

    public static TextView getLowestTempOneUnitText(TopView instance) {
        return instance.lowestTempOneUnitText;
    }

    public static void slideWeatherInOf(TopView instance) {
        instance.hideWeatherSlideHint();
    }

    public static ViewGroup getGuidePanel(TopView instance) {
        return instance.guidePanel;
    }

    public static TextView getHighestTempOneUnitText(TopView instance) {
        return instance.highestTempOneUnitText;
    }

    public static ViewGroup getTopBarPanel(TopView instance) {
        return instance.topBarPanel;
    }

    public static TextView getLowestTempTwoUnitText(TopView instance) {
        return instance.lowestTempTwoUnitText;
    }

    public static TextView getHighestTempTwoUnitText(TopView instance) {
        return instance.highestTempTwoUnitText;
    }

    public static TextView getLowestTempThreeUnitText(TopView instance) {
        return instance.lowestTempThreeUnitText;
    }

    private boolean isTorchOn() {
        // No camera view means the torch is reported off.
        return cameraView == null ? false : cameraView.isTorchOn();
    }

    public static TextView getHighestTempThreeUnitText(TopView instance) {
        return instance.highestTempThreeUnitText;
    }

    private boolean isWifiConnected() {
        // Counts as connected only when wifi is enabled and the connection has a non-zero IP
        // address; a missing connection info is treated as address 0.
        WifiManager wifiManager = (WifiManager) this.context.getSystemService("wifi");
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        int ipAddress = connectionInfo == null ? 0 : connectionInfo.getIpAddress();
        return wifiManager.isWifiEnabled() && ipAddress != 0;
    }

    public static TextView getWeatherTypeText(TopView instance) {
        return instance.weatherTypeText;
    }

    private boolean isPanelRaised() {
        // True once the lock content's right-side Y offset, in either direction, goes past two
        // fifths of the screen height, for example beyond 768 px on a 1920 px screen.
        return Math.abs(this.lockContent.getRightY()) > ScreenUtils.getScreenHeight(this.context) * 2 / 5;
    }

    public static TextView getCityOneText(TopView instance) {
        return instance.cityOneText;
    }

    public static TextView getCityTwoText(TopView instance) {
        return instance.cityTwoText;
    }

    public static TextView getLowestTempText(TopView instance) {
        return instance.lowestTempText;
    }

    public static TextView getHighestTempText(TopView instance) {
        return instance.highestTempText;
    }

    public static TextView getLowestTempOneText(TopView instance) {
        return instance.lowestTempOneText;
    }

    public static TextView getHighestTempOneText(TopView instance) {
        return instance.highestTempOneText;
    }

    public static TextView getLowestTempTwoText(TopView instance) {
        return instance.lowestTempTwoText;
    }

    public static TextView getHighestTempTwoText(TopView instance) {
        return instance.highestTempTwoText;
    }

    public static TextView getLowestTempThreeText(TopView instance) {
        return instance.lowestTempThreeText;
    }

    public static TextView getHighestTempThreeText(TopView instance) {
        return instance.highestTempThreeText;
    }

    public static TextView getHumidityText(TopView instance) {
        return instance.humidityText;
    }

    public static TextView getWindspeedText(TopView instance) {
        return instance.windspeedText;
    }

    public static TextView getDayOneText(TopView instance) {
        return instance.dayOneText;
    }

    public static TextView getDayTwoText(TopView instance) {
        return instance.dayTwoText;
    }

    public static TextView getDayThreeText(TopView instance) {
        return instance.dayThreeText;
    }

    /**
     * First cancels the three animators so none of them can overwrite the positions set here.
     */
    public void resetWeatherPanels() {
        AnimationUtils2.cancelIfRunning(showWeatherAnimator);
        AnimationUtils2.cancelIfRunning(hideWeatherAnimator);
        AnimationUtils2.cancelIfRunning(entranceAnimator);

        // Same 65% distance used by the slide animations, so the resting positions line up with
        // where those animations start and end.
        float offsetDistance = ScreenUtils.getScreenWidth(this.context) * 0.65F;

        AnimationUtils2.translateX(0.0F, new View[]{weatherPanel});
        // The clock and date are parked to the left. After a resume, the entrance animator slides
        // the time panel and date text back to 0.
        AnimationUtils2.translateX(-offsetDistance, new View[]{timePanel, dateText});
        AnimationUtils2.setAlpha(1.0F, new View[]{cityOnePanel});
        // The details wait off to the right and transparent, ready for the next
        // showWeatherSlideHint.
        AnimationUtils2.translateX(offsetDistance, temperatureWeatherPanel, windspeedHumidityPanel, weatherOnePanel,
                weatherTwoPanel, weatherThreePanel, cityTwoPanel);
        AnimationUtils2.setAlpha(0.0F, temperatureWeatherPanel, windspeedHumidityPanel, weatherOnePanel,
                weatherTwoPanel, weatherThreePanel, cityTwoPanel);
        AnimationUtils2.setAlpha(0.0F, new View[]{weatherPartingPanel});

        // Marks the details as off screen so the next swipe can show them.
        this.weatherHidden = true;
    }

    public int refreshDateTime() {

        Calendar mCalendar = Calendar.getInstance();
        // Both formats use Locale.US so the digits are always ASCII. "HHmm" gives four 24-hour
        // digits, for example "0947" at 9:47.
        SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.US);
        SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HHmm", Locale.US);

        Date currentDate = mCalendar.getTime();
        // Calendar weekday numbers run from 1 (Sunday) to 7; this value is handed to
        // getWeekDayName as is.
        int weekday = mCalendar.get(Calendar.DAY_OF_WEEK);

        // setup typeface
        if (timeTypeface == null) {
            timeTypeface = BackgroundManager.getInstance().getRobotoThinTypeface();
            ScreenUtils.setTypeface(this.timeTypeface,
                    new TextView[]{hourTensText, hourOnesText, colonText, minuteTensText, minuteOnesText});
        }
        if (dateTypeface == null) {
            dateTypeface = BackgroundManager.getInstance().getHelveticaThinTypeface();
            ScreenUtils.setTypefaceForLocale(this.context, "en", dateTypeface, this.dateText);
        }

        /*
         * Time Specific Text (String)
         */
        TextView[] timeViews = {minuteOnesText, minuteTensText, hourOnesText, hourTensText};
        String timeStamp = hourMinuteFormat.format(currentDate);
        String[] timeDigits =
                {timeStamp.substring(3, 4), timeStamp.substring(2, 3), timeStamp.substring(1, 2),
                        timeStamp.substring(0, 1)};

        // The three placeholders in the localized date template are replaced with the weekday
        // name, the day of the month and the month name; Date.getMonth is zero-based, so January
        // is passed as 0.
        String dateStamp = this.context.getString(R.string.date_format).replaceAll(weekdayPlaceholder,
                BackgroundManager.getInstance().getWeekDayName(weekday)).replaceAll(dayPlaceholder,
                dayFormat.format(currentDate)).replaceAll(monthPlaceholder,
                BackgroundManager.getInstance().getMonthName(currentDate.getMonth()));

        // When not resumed (paused or not yet shown), the digits and date are set without
        // animation and the visible messages are refreshed with false.
        if (!isResumed()) {
            for (int i = 0; i < timeViews.length; i++) {
                timeViews[i].setText(timeDigits[i]);
            }
            dateText.setText(dateStamp);

            messageAdapter.refreshVisibleItems(false);
            LOG.debug("updateDateTime not running");

            // Returns the current minute in both branches so the caller can tell when the minute
            // has changed.
            return mCalendar.get(Calendar.MINUTE);
        }

        List<Animator> itemAnims = new ArrayList<Animator>();
        for (int k = 0; k < timeViews.length; k++) {
            TextView t = timeViews[k];
            String prevVal = t.getText().toString();
            String newVal = timeDigits[k];
            // A digit that did not change, or a view that is still empty (first fill), is set
            // directly; only changed digits get an animation.
            if (newVal.equals(prevVal) || (prevVal == null) || (prevVal.isEmpty())) {
                t.setText(newVal);
            } else {
                // Each changed digit gets a 400 ms linear 0 to 360 value run; RotatingTextUpdater
                // gets the view and its new text and applies them to the view as the value
                // advances.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 360.0F);
                animator.setInterpolator(AnimationUtils2.getLinearInterpolator());
                animator.setDuration(400L);
                animator.addUpdateListener(new RotatingTextUpdater(this, t, newVal));
                itemAnims.add(animator);
            }
        }

        AnimatorSet minuteAnim = new AnimatorSet();
        // The digit animations play one after another, starting with the minute ones digit. At
        // 09:59 to 10:00 all four digits change and take 1600 ms in total.
        minuteAnim.playSequentially(itemAnims);
        minuteAnim.start();
        // The listener is added after start(); this still catches the end event, because an
        // AnimatorSet reports its end only after it has finished.
        minuteAnim.addListener(new UnlockAnimatorListener(this));
        dateText.setText(dateStamp);

        return mCalendar.get(Calendar.MINUTE);
    }

    AnimatorSet buildEntranceAnimator() {
        // While another weather or entrance animation runs, a zero-length placeholder set is
        // returned and entranceAnimator keeps its old value.
        if (isAnimating()) {
            return AnimationUtils2.playSequentially(new Animator[]{AnimationUtils2.createAnimator(0L)});
        }
        // Each group slides in from a small dp offset to the left. The alpha animation always
        // lasts 150 ms longer than the slide, so the views finish fading after they stop moving.
        int timePanelOffset = ScreenUtils.dpToPx(this.context, 30.0F);
        int weatherPanelOffset = ScreenUtils.dpToPx(this.context, 38.0F);
        int weatherDateOffset = ScreenUtils.dpToPx(this.context, 34.0F);
        int cityPanelOffset = ScreenUtils.dpToPx(this.context, 42.0F);

        AnimatorSet timeAnimators;
        AnimatorSet cityAnimator;

        // With weather enabled, the clock and date start later in the stagger. Time uses 1700/1850
        // ms and date 2000/2150 ms, compared with 1000/1150 and 1300/1450 ms without weather,
        // leaving room for the weather panel at 900/1050 ms.
        if (weatherPanelEnabled) {
            timeAnimators = AnimationUtils2.playAllTogether(new Animator[]{
                AnimationUtils2.animateTranslateXRange(1700L, -timePanelOffset, 0.0f, new View[]{this.timePanel}),
                AnimationUtils2.animateAlphaRange(1850L, 0.0f, 1.0f, new View[]{this.timePanel})});
            cityAnimator = AnimationUtils2.playAllTogether(new Animator[]{
                AnimationUtils2.animateTranslateXRange(2000L, -weatherDateOffset, 0.0f, new View[]{this.dateText}),
                AnimationUtils2.animateAlphaRange(2150L, 0.0f, 1.0f, new View[]{this.dateText})});
        } else {
            timeAnimators = AnimationUtils2.playAllTogether(new Animator[]{
                AnimationUtils2.animateTranslateXRange(1000L, -timePanelOffset, 0.0f, new View[]{this.timePanel}),
                AnimationUtils2.animateAlphaRange(1150L, 0.0f, 1.0f, new View[]{this.timePanel})});
            cityAnimator = AnimationUtils2.playAllTogether(new Animator[]{
                AnimationUtils2.animateTranslateXRange(1300L, -weatherDateOffset, 0.0f, new View[]{this.dateText}),
                AnimationUtils2.animateAlphaRange(1450L, 0.0f, 1.0f, new View[]{this.dateText})});
        }

        AnimatorSet weatherAnimators = AnimationUtils2.playAllTogether(new Animator[]{
            AnimationUtils2.animateTranslateXRange(900L, -weatherPanelOffset, 0.0f, new View[]{this.weatherPanel}),
            AnimationUtils2.animateAlphaRange(1050L, 0.0f, 1.0f, new View[]{this.weatherPanel})});
        AnimatorSet cityAnimators = AnimationUtils2.playAllTogether(new Animator[]{
            AnimationUtils2.animateTranslateXRange(1200L, -cityPanelOffset, 0.0f, new View[]{this.cityOnePanel}),
            AnimationUtils2.animateAlphaRange(1350L, 0.0f, 1.0f, new View[]{this.cityOnePanel})});

        this.entranceAnimator = new AnimatorSet();
        this.entranceAnimator.playTogether(timeAnimators,
                                           cityAnimator,
                                           weatherAnimators,
                                           cityAnimators);
        // The whole set uses one composed interpolator built from a decelerate and an
        // anticipate-overshoot interpolator, so the individual animators above keep their own
        // durations but share this curve.
        this.entranceAnimator.setInterpolator(AnimationUtils2.sequenceInterpolator(
            new Interpolator[]{new DecelerateInterpolator(0.4f), new AnticipateOvershootInterpolator(1.5f)}));
        return this.entranceAnimator;
    }

    void bindWeatherViews() {
        this.weatherText = (TextView) findViewById(R.id.tvWeather);
        this.weatherIcon = (ImageView) findViewById(R.id.imgWeather);
        this.weatherUnitText = (TextView) findViewById(R.id.tvWeatherUnit);
        this.weatherTypeText = (TextView) findViewById(R.id.tvTypeWeather);
        this.lowestTempText = (TextView) findViewById(R.id.tvLowestTemp);
        this.lowestTempUnitText = (TextView) findViewById(R.id.tvLowestTempUnit);
        this.middleTempText = (TextView) findViewById(R.id.tvMiddleTemp);
        this.highestTempText = (TextView) findViewById(R.id.tvHighestTemp);
        this.highestTempUnitText = (TextView) findViewById(R.id.tvHighestTempUnit);
        this.humidityIcon = (ImageView) findViewById(R.id.imgHumidity);
        this.humidityText = (TextView) findViewById(R.id.tvHumidity);
        this.humidityUnitText = (TextView) findViewById(R.id.tvHumidityUnit);
        this.windspeedIcon = (ImageView) findViewById(R.id.imgWindspeed);
        this.windspeedText = (TextView) findViewById(R.id.tvWindspeed);
        this.windspeedUnitText = (TextView) findViewById(R.id.tvWindspeedUnit);
        this.partingIcon = (ImageView) findViewById(R.id.imgWeatherParting);
        this.dayOneText = (TextView) findViewById(R.id.tvTheDayOne);
        this.dayOneIcon = (ImageView) findViewById(R.id.imgWeatherOne);
        this.lowestTempOneText = (TextView) findViewById(R.id.tvLowestTempOne);
        this.lowestTempOneUnitText = (TextView) findViewById(R.id.tvLowestTempOneUnit);
        this.middleTempOneText = (TextView) findViewById(R.id.tvMiddleTempOne);
        this.highestTempOneText = (TextView) findViewById(R.id.tvHighestTempOne);
        this.highestTempOneUnitText = (TextView) findViewById(R.id.tvHighestTempOneUnit);
        this.dayTwoText = (TextView) findViewById(R.id.tvTheDayTwo);
        this.dayTwoIcon = (ImageView) findViewById(R.id.imgWeatherTwo);
        this.lowestTempTwoText = (TextView) findViewById(R.id.tvLowestTempTwo);
        this.lowestTempTwoUnitText = (TextView) findViewById(R.id.tvLowestTempTwoUnit);
        this.middleTempTwoText = (TextView) findViewById(R.id.tvMiddleTempTwo);
        this.highestTempTwoText = (TextView) findViewById(R.id.tvHighestTempTwo);
        this.highestTempTwoUnitText = (TextView) findViewById(R.id.tvHighestTempTwoUnit);
        this.dayThreeText = (TextView) findViewById(R.id.tvTheDayThree);
        this.dayThreeIcon = (ImageView) findViewById(R.id.imgWeatherThree);
        this.lowestTempThreeText = (TextView) findViewById(R.id.tvLowestTempThree);
        this.lowestTempThreeUnitText = (TextView) findViewById(R.id.tvLowestTempThreeUnit);
        this.middleTempThreeText = (TextView) findViewById(R.id.tvMiddleTempThree);
        this.highestTempThreeText = (TextView) findViewById(R.id.tvHighestTempThree);
        this.highestTempThreeUnitText = (TextView) findViewById(R.id.tvHighestTempThreeUnit);
        this.cityOneText = (TextView) findViewById(R.id.tvGeographicCityOne);
        this.cityTwoIcon = (ImageView) findViewById(R.id.imgGeographicCityTwo);
        this.cityTwoText = (TextView) findViewById(R.id.tvGeographicCityTwo);

        // One light typeface is set on every weather text view here, so the theme code later only
        // changes their colours.
        ScreenUtils.setTypeface(BackgroundManager.getInstance().getHelveticaLightTypeface(), new TextView[]{this.weatherText,
                      this.weatherUnitText, this.weatherTypeText, this.lowestTempText, this.lowestTempUnitText,
                      this.middleTempText, this.highestTempText, this.highestTempUnitText, this.humidityText,
                      this.humidityUnitText, this.windspeedText, this.windspeedUnitText, this.dayOneText,
                      this.lowestTempOneText, this.lowestTempOneUnitText, this.middleTempOneText, this.highestTempOneText,
                      this.highestTempOneUnitText, this.dayTwoText, this.lowestTempTwoText, this.lowestTempTwoUnitText,
                      this.middleTempTwoText, this.highestTempTwoText, this.highestTempTwoUnitText, this.dayThreeText,
                      this.lowestTempThreeText, this.lowestTempThreeUnitText, this.middleTempThreeText,
                      this.highestTempThreeText, this.highestTempThreeUnitText, this.cityOneText, this.cityTwoText});

        // The weather area and the date panel each get a touch listener for swipes and a click
        // listener for taps; handleTouchEvent excludes both areas from starting an unlock swipe.
        this.weatherClickPanel.setOnTouchListener(new HorizontalSwipeTouchListener(this));
        this.weatherClickPanel.setOnClickListener(new TogglePanelClickListener(this));
        this.datePanel.setOnTouchListener(new SwipeLeftTouchListener(this));
        this.datePanel.setOnClickListener(new ClosePanelClickListener(this));
    }

    void setToolButtonState(View toolButton, boolean on, int backgroundOn, int backgroundOff, int iconOn, int iconOff) {
        if ((toolButton != null) || ((toolButton instanceof ImageButton))) {
            ImageButton button = (ImageButton) toolButton;
            // Picks the on or off background and icon; the on/off pairs passed by the callers
            // differ only in the tool drawables.
            button.setBackgroundResource(on ? backgroundOn : backgroundOff);
            button.setImageResource(on ? iconOn : iconOff);
        }
    }

    public void runWhenUnlocked(Runnable runnablePass, Runnable runnableFail) {
        runWhenUnlockedAt(runnablePass, runnableFail, 0);
    }

    public void runWhenUnlockedAt(Runnable runnablePass, Runnable runnableFail, int type) {
        // The type chooses how the lock content is oriented for password entry; only type 0 also
        // scrolls the content sideways toward the password side.
        this.lockContent.setOrientation(type);
        if (LockModeHelper.hasPassword(getContext())) {
            if (type == 0) {
                this.lockContent.scrollHorizontal(true, false);
            }
            // With a password, the success and failure runnables are handed over and run later by
            // the lock content; without one, runnablePass runs at once on the calling thread.
            this.lockContent.setOnPasswordSuccessListener(runnablePass, runnableFail);
        } else {
            runnablePass.run();
        }
    }

    public void setToolsVisible(boolean visible) {
        int i;
        // The tools stay hidden while the initial settings panel is visible, even if visible is
        // true.
        if ((visible) && (this.initialSettingsPanel.getVisibility() != View.VISIBLE)) {
            i = 1;
        } else {
            i = 0;
        }
        this.cameraButton.setVisibility(i != 0 ? View.VISIBLE : View.INVISIBLE);
        this.homeButton.setVisibility(i != 0 ? View.VISIBLE : View.INVISIBLE);
        this.slidePanel.setVisibility(i != 0 ? View.VISIBLE : View.INVISIBLE);
        // The camera and app-home slide hints are hidden only on the hiding path; showing the
        // tools does not bring them back.
        if (i != 0) {
            return;
        }
        findViewById(R.id.layout_slide_hint_up_camera).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_slide_hint_up_apphome).setVisibility(View.INVISIBLE);
    }

    public void setPanelsActive(boolean active, boolean hidden) {
        updatePanelState(active, hidden, false);
    }

    /**
     * active means there is content to show over the background (messages or a guide). hidden
     * keeps the clear controls out of sight while the mask still fades in. immediate skips the
     * fade-out animation and sets the final alphas at once.
     */
    void updatePanelState(boolean active, boolean hidden, boolean immediate) {
        this.clearButton.setVisibility(((active) && (!hidden)) ? View.VISIBLE : View.GONE);
        this.separatorView.setVisibility(((active) && (!hidden)) ? View.VISIBLE : View.GONE);
        this.clearConfirmButton.setVisibility(((active) && (!hidden)) ? View.VISIBLE : View.GONE);
        int offset = ScreenUtils.dpToPx(this.context, 30.0F);
        // Without visible clear controls, the date panel gets 30dp of top padding in place of the
        // controls.
        this.datePanel.setPadding(0, ((active) && (!hidden)) ? 0 : offset, 0, 0);
        if ((active) && (!hidden)) {
            // The date panel slides up into place with a strong overshoot; the message list is
            // hidden until ShowViewAnimatorListener shows it again when the slide ends.
            if (!clearPanelShown) {
                clearPanelSlideIn = ObjectAnimator.ofFloat(this.datePanel, "translationY", new float[]{offset, 0.0F}).setDuration(500L);
                clearPanelSlideIn.setInterpolator(AnimationUtils2.sequenceInterpolator(new Interpolator[]{new OvershootInterpolator(5.0F)}));
                clearPanelSlideIn.addListener(new ShowViewAnimatorListener(this));
                clearPanelSlideIn.start();
                messageList.setVisibility(View.INVISIBLE);
                separatorView.setVisibility(View.GONE);
                clearPanelShown = true;
            }
        } else {
            if (clearPanelShown) {
                // The reverse slide starts 30dp above its place and settles at 0.
                clearPanelSlideOut = ObjectAnimator.ofFloat(datePanel, "translationY", new float[]{-offset, 0.0F}).setDuration(500L);
                clearPanelSlideOut.setInterpolator(AnimationUtils2.sequenceInterpolator(new Interpolator[]{new OvershootInterpolator(5.0F)}));
                clearPanelSlideOut.start();
                clearPanelShown = false;
            }
        }
        this.panelsActive = active;
        if (active) {
            if (!hidden) {
                guidePanel.setVisibility(View.GONE);
            }
            // Cancels any fade-out before starting the fade-in, so the two never drive the mask at
            // the same time.
            applyLightToolsSafely();
            if ((this.weatherFadeOutAnimator != null) && (this.weatherFadeOutAnimator.isRunning())) {
                this.weatherFadeOutAnimator.cancel();
            }
            ViewHelper.setAlpha(this.separatorView, 1.0F);
            this.blurredBackgroundImage.setVisibility(View.VISIBLE);
            float alpha = ViewHelper.getAlpha(this.backgroundMask);
            // The fade covers only the remaining distance at 400 ms per full unit of alpha: from a
            // mask alpha of 0.25, it takes 400 × 0.75 = 300 ms.
            this.weatherFadeInAnimator = ValueAnimator.ofFloat(alpha, 1.0F)
                    .setDuration((long) (400.0F * Math.abs(alpha - 1.0F)));
            this.weatherFadeInAnimator.addUpdateListener(new AlphaUpdateListener(this, hidden));
            this.weatherFadeInAnimator.addListener(new FadeInEndListener(this));
            this.weatherFadeInAnimator.start();
            // The clear button goes back on screen and the confirm button goes back off by
            // clearOffset, so a fresh panel always starts with the confirm step closed.
            ViewHelper.setTranslationX(this.clearButton, 0.0F);
            ViewHelper.setTranslationX(this.clearConfirmButton, this.clearOffset);
        } else {
            applyLightTools();
            if ((this.weatherFadeInAnimator != null) && (this.weatherFadeInAnimator.isRunning())) {
                this.weatherFadeInAnimator.cancel();
            }
            this.backgroundImage.setVisibility(View.VISIBLE);
            // The animated path returns early. Only the immediate path (used by bindMessageList)
            // sets the blur and mask alpha to 0 directly.
            if (!immediate) {
                float alpha = ViewHelper.getAlpha(this.backgroundMask);
                // Same proportional timing toward 0: an alpha of 0.5 fades out in 200 ms.
                this.weatherFadeOutAnimator = ValueAnimator.ofFloat(alpha, 0.0F)
                        .setDuration((long) (400.0F * Math.abs(alpha - 0.0F)));
                this.weatherFadeOutAnimator.addUpdateListener(new TopViewAlphaUpdater(this, hidden));
                this.weatherFadeOutAnimator.addListener(new FadeOutEndListener(this));
                this.weatherFadeOutAnimator.start();
                return;
            }
            ViewHelper.setAlpha(this.blurredBackgroundImage, 0.0F);
            AnimationUtils2.setAlphaVisible(this.backgroundMask, 0.0F);
        }
    }

    public boolean isPanelsActive() {
        return this.panelsActive;
    }

    public boolean handleTouchEvent(MotionEvent motionEvent) {
        int rawx = (int) motionEvent.getRawX();
        int rawy = (int) motionEvent.getRawY();

        boolean clearDismissed;
        // On a new touch while the clear-confirm button is fully in view (translation 0), a touch
        // outside the clear container slides confirm away and clear back in, one after the other.
        // That touch then counts as dismissing the confirm step and does not start a swipe.
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN) && (this.clearConfirmButton.getVisibility() == View.VISIBLE) &&
            (ViewHelper.getTranslationX(this.clearConfirmButton) == 0.0F)) {
            this.clearContainer.getGlobalVisibleRect(this.hitRect);
            if (!this.hitRect.contains(rawx, rawy)) {
                ObjectAnimator clearLeft = ObjectAnimator.ofFloat(this.clearConfirmButton, "translationX", new float[]{0.0F, this.clearOffset}).setDuration(this.animDuration);
                ObjectAnimator clearTransanim = ObjectAnimator.ofFloat(this.clearButton, "translationX", new float[]{this.clearOffset, 0.0F}).setDuration(this.animDuration);
                AnimatorSet aniset = new AnimatorSet();
                aniset.playSequentially(clearLeft, clearTransanim);
                aniset.start();
                clearDismissed = true;
            } else {
                clearDismissed = false;
            }
        } else {
            clearDismissed = false;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Every new touch refreshes the visible message items with true before any hit
            // testing.
            messageAdapter.refreshVisibleItems(true);
            boolean isList = false;
            boolean isOnControl = false;
            // The list's own bounds are tested first; only then is each child tested, so a touch
            // in empty list space below the last item is not treated as a message touch.
            if (messageList.getChildCount() > 0) {
                messageList.getGlobalVisibleRect(this.hitRect);
                if (this.hitRect.contains(rawx, rawy)) {
                    for (int i = 0; i < this.messageList.getChildCount(); i++) {
                        this.messageList.getChildAt(i).getGlobalVisibleRect(this.hitRect);
                        if (this.hitRect.contains(rawx, rawy)) {
                            isList = true; // 触点在消息列表组件及其子组件上
                            isOnControl = true;
                            break;
                        }
                    }
                }
            }
            // Buttons, panels, the top bar and the weather and date areas count as controls, and
            // so do the guide and initial settings panels, but only while they are visible.
            if (!isOnControl) {
                if (ScreenUtils.isInAnyView(this.hitRect, rawx, rawy, new View[]{this.cameraButton, this.homeButton,
                        this.clearButton, this.clearConfirmButton, this.toolPanel, this.topBarPanel,
                        this.weatherClickPanel, this.datePanel})) {
                    isOnControl = true;
                } else {
                    this.guidePanel.getGlobalVisibleRect(this.hitRect);
                    if ((this.guidePanel.getVisibility() == View.VISIBLE) && (this.hitRect.contains(rawx, rawy))) {
                        isOnControl = true;
                    } else {
                        this.initialSettingsPanel.getGlobalVisibleRect(this.hitRect);
                        if ((this.initialSettingsPanel.getVisibility() == View.VISIBLE) && (this.hitRect.contains(rawx, rawy))) {
                            isOnControl = true;
                        }
                    }
                }
            }
            // A swipe starts only when the touch is not on any control, did not just dismiss the
            // clear confirm, slidingPanel.isPanelExpanded() is false and the tool mask is hidden.
            if ((!isOnControl) && (!clearDismissed) && (!this.slidingPanel.isPanelExpanded()) && (this.toolMask.getVisibility() != View.VISIBLE)) {
                this.swiping = true; // 可滑动
            }
            if ((this.keepMessageList) && (isList) && (!this.slidingPanel.isPanelExpanded())) {
                this.keepMessageList = false;
                messageManager.highlightItems(false);
            }
        }

        // 锁屏左右切换
        ViewGroup mask = this.mainPanel;
        // min is 0dp converted, so the three zero-length animators below simply set translationX
        // to 0 on the main panel and both bottom buttons before the drag begins.
        int min = ScreenUtils.dpToPx(this.context, 0.0F);
        int wid = ScreenUtils.getScreenWidth(this.context);
        boolean pwMode = LockModeHelper.hasPassword(this.context);
        if (this.swiping) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.velocityTracker = VelocityTracker.obtain();
                    ObjectAnimator moveToLeft = ObjectAnimator.ofFloat(mask, "translationX", new float[]{0.0F, min});
                    moveToLeft.setInterpolator(new DecelerateInterpolator(2.0F));
                    moveToLeft.setDuration(0L);
                    moveToLeft.start();
                    ObjectAnimator cat = ObjectAnimator.ofFloat(this.cameraButton, "translationX", new float[]{0.0F, min});
                    cat.setInterpolator(new DecelerateInterpolator(2.0F));
                    cat.setDuration(0L);
                    cat.start();
                    ObjectAnimator hat = ObjectAnimator.ofFloat(this.homeButton, "translationX", new float[]{0.0F, min});
                    hat.setInterpolator(new DecelerateInterpolator(2.0F));
                    hat.setDuration(0L);
                    hat.start();
                    // The tool panel drops 14dp and its handle switches to the flat image while a
                    // swipe is in progress; resetSwipe puts both back.
                    ViewPropertyAnimator.animate(this.toolPanel).translationY(ScreenUtils.dpToPx(this.context, 14.0F)).setDuration(200L).start();
                    toolHandleButton.setBackgroundResource(
                            (isHandleDark() ? R.drawable.icon_tool_handle_flat : R.drawable.icon_tool_handle_flat_light));
                    this.downX = rawx;
                    this.lastX = rawx;
                    this.lastY = rawy;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The tracker receives a copy whose location is set to the raw screen
                    // coordinates, so velocity is measured in screen space even if the view moves.
                    // The copy is recycled right after.
                    MotionEvent motion = MotionEvent.obtain(motionEvent);
                    motion.setLocation((float) rawx, (float) rawy);
                    this.velocityTracker.addMovement(motion);
                    motion.recycle();
                    // computeCurrentVelocity(1000) gives velocity in pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    if ((!this.dragged) && (Math.abs(rawx - this.downX) > this.touchSlop)) {
                        this.dragged = true;
                    }
                    float tx = rawx - this.lastX;
                    float ty = rawy - this.lastY;
                    this.lastX = rawx;
                    this.lastY = rawy;
                    float curOffset = this.lockContent.getRightX();
                    // Moves are ignored until the drag passes touchSlop and unless they are
                    // clearly horizontal, meaning |dx| × 1.5 > |dy|. For example, dx 12 with dy 6
                    // moves (18 > 6), but dx 4 with dy 8 does not (6 ≤ 8).
                    if ((!this.dragged) || (Math.abs(tx) * 1.5F <= Math.abs(ty))) break;
                    // The content follows the finger by the per-event delta and never goes below
                    // 0, so dragging left past the start just pins it at the origin.
                    float newOffset = Math.max(0.0F, tx + curOffset);
                    this.lockContent.setOrientationAndPosition((int) newOffset, 0);
                    break;
                case MotionEvent.ACTION_UP:
                    // While a fling animation is running, a further UP only ends the swipe and no
                    // second unlock animation starts.
                    if (!this.flinging) {
                        // Velocity is floored at 1 px/s so the duration division below never
                        // divides by zero or by a negative value.
                        float veloDst = Math.max(1.0F, velocityTracker.getXVelocity());
                        int velThres = minFlingVelocity * 10;
                        int flingThres = minFlingVelocity * 10;
                        // Unlock triggers on either a fast drag (more than 8 × touchSlop of travel
                        // and a velocity above 10 × minFlingVelocity) or a slow drag past half the
                        // screen width, for example 540 px on a 1080 px screen.
                        int swiDst = wid * 2 / 4;
                        if (((dragged) && (Math.abs(rawx - this.downX) > this.touchSlop * 8) && (veloDst > velThres)) ||
                                rawx - this.downX > swiDst) {
                            int curDst = this.lockContent.getRightX();
                            // The start is capped at the screen width so the remaining distance
                            // wid - curDst is never negative.
                            curDst = wid > curDst ? curDst : wid;
                            // The duration is the shorter of distance/velocity and
                            // distance/flingThres. With 700 px left, a velocity of 5000 and a
                            // flingThres of 500, that is min(140, 1400) = 140 ms; a slow drag at 1
                            // px/s would give 700000 ms but is capped at 1400 ms.
                            long velAnimDur = Math.min((long) (1000L * (wid - curDst) / veloDst), 1000L * (wid - curDst) / flingThres);

                            ValueAnimator swipeAnimator = ValueAnimator.ofFloat(curDst, wid);
                            swipeAnimator.addUpdateListener(new SlideProgressListener(this));
                            // flinging is set before start so that a second ACTION_UP during the
                            // animation takes the else branch below; UnlockAnimationListener gets
                            // pwMode to decide what happens at the end.
                            this.flinging = true;
                            swipeAnimator.addListener(new UnlockAnimationListener(this, pwMode));
                            swipeAnimator.setDuration(velAnimDur).setInterpolator(AnimationUtils2.getLinearInterpolator());
                            swipeAnimator.start();
                            this.swiping = false;
                            // The tracker is recycled here and in resetSwipe, so every swiping
                            // gesture gives back the tracker obtained on its ACTION_DOWN.
                            this.velocityTracker.recycle();
                            this.dragged = false;
                        } else {
                            resetSwipe();
                        }
                    } else {
                        this.swiping = false;
                        this.velocityTracker.recycle();
                        this.dragged = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled or outside event animates the content back to 0 like a failed
                    // swipe.
                    LOG.info("TopView", "Cancel");
                    resetSwipe();
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    resetSwipe();
                    break;
                default:
                    break;
            }
            // Returns true whenever a swipe was in progress, telling the caller the event was
            // handled here.
            return true;
        }

        return false;
    }

    void refreshTheme() {
        boolean darkTheme = isDarkTheme();
        // Clock and date text are black in the dark theme and white otherwise; the weather views
        // get the same rule in applyWeatherColors.
        ScreenUtils.setTextColor(darkTheme ? Color.BLACK : Color.WHITE,
                      new TextView[]{this.hourTensText, this.hourOnesText, this.colonText, this.minuteTensText,
                      this.minuteOnesText, this.dateText});
        applyWeatherColors(darkTheme);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.slidingPanel.setSlidingEnabled(enabled);
        this.toolHandleButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns a constant false, so every caller takes the light-theme branch and the light
     * drawables.
     */
    boolean isDarkTheme() {
        return false;
    }

    /**
     * Rebuilds the status bar and theme colours, asks the background manager to refresh, and
     * resets the three bottom tool images; unlike applyLightToolsSafely, errors here are not
     * caught.
     */
    public void applyLightTools() {
        updateStatusBar();
        refreshTheme();
        BackgroundManager.getInstance().refreshBackground();
        this.toolHandleButton.setBackgroundResource(R.drawable.icon_tool_handle_up_light);
        this.cameraButton.setImageResource(R.drawable.icon_tool_camera_pressed);
        this.homeButton.setImageResource(R.drawable.icon_tool_setting_press);
    }

    public void setPanelsVisible(boolean visible) {
        updatePanelState(visible, false, false);
    }

    boolean isHandleDark() {
        return false;
    }

    /**
     * Like applyLightTools, but image loading errors, including OutOfMemoryError, are only logged.
     * The handle image is kept while slidingPanel.isPanelExpanded() is true.
     */
    void applyLightToolsSafely() {
        // Status bar and theme are refreshed outside the try, because each of those methods
        // already catches and logs its own errors.
        updateStatusBar();
        refreshTheme();
        try {
            // The handle image is kept while the tool panel is expanded.
            if (!this.slidingPanel.isPanelExpanded()) {
                this.toolHandleButton.setBackgroundResource(R.drawable.icon_tool_handle_up_light);
            }
            cameraButton.setImageResource(R.drawable.icon_tool_camera_pressed);
            homeButton.setImageResource(R.drawable.icon_tool_setting_press);
        } catch (Exception ex) {
            LOG.warn("useForBackgroundBright", ex);
        } catch (OutOfMemoryError ex) {
            LOG.warn("useForBackgroundBright", ex);
        }
    }

    public void dismissThen(boolean animated) {
        // The animated path waits for password success when a password is set; the direct path
        // runs the same runnable at once. Passing null as the failure runnable means nothing extra
        // runs on a failed password.
        Runnable runnable = new GoAppHomeRunnable(this);
        if (animated) {
            runWhenUnlocked(runnable, null);
        } else {
            runnable.run();
        }
    }

    public boolean isResumed() {
        return resumed;
    }

    public void resetToolHandle() {
        try {
            toolHandleButton.setBackgroundResource(
                    isHandleDark() ? R.drawable.icon_tool_handle_up : R.drawable.icon_tool_handle_up_light);
        } catch (Exception ex) {
            LOG.warn("resetToolHandle", ex);
        } catch (OutOfMemoryError ex) {
            LOG.warn("resetToolHandle", ex);
        }
    }

    void applyWeatherColors(boolean dark) {
        try {
            // Each icon has a dark and a light drawable. The four weather icons are reloaded from
            // the remembered codes so they match the theme.
            this.humidityIcon.setImageResource(dark ? R.drawable.weather_humidity_dark : R.drawable.weather_humidity);
            this.windspeedIcon.setImageResource(dark ? R.drawable.weather_windspeed_dark : R.drawable.weather_windspeed);
            this.cityTwoIcon.setImageResource(
                    dark ? R.drawable.weather_coordinates_dark : R.drawable.weather_coordinates);
            this.partingIcon.setBackgroundColor(this.getResources()
                    .getColor(dark ? R.color.weather_parting_color_dark : R.color.weather_parting_color));
            applyWeatherIcon(weatherIcon, weatherIconCode);
            applyWeatherIcon(dayOneIcon, dayOneIconCode);
            applyWeatherIcon(dayTwoIcon, dayTwoIconCode);
            applyWeatherIcon(dayThreeIcon, dayThreeIconCode);
            ScreenUtils.setTextColor(dark ? Color.BLACK : Color.WHITE, new TextView[]{
                          this.weatherText, this.weatherUnitText, this.weatherTypeText, this.lowestTempText,
                          this.lowestTempUnitText, this.middleTempText, this.highestTempText, this.highestTempUnitText,
                          this.humidityText, this.humidityUnitText, this.windspeedText, this.windspeedUnitText,
                          this.dayOneText, this.lowestTempOneText, this.lowestTempOneUnitText, this.middleTempOneText,
                          this.highestTempOneText, this.highestTempOneUnitText, this.dayTwoText, this.lowestTempTwoText,
                          this.lowestTempTwoUnitText, this.middleTempTwoText, this.highestTempTwoText,
                          this.highestTempTwoUnitText, this.dayThreeText, this.lowestTempThreeText,
                          this.lowestTempThreeUnitText, this.middleTempThreeText, this.highestTempThreeText,
                          this.highestTempThreeUnitText, this.cityOneText, this.cityTwoText});
        } catch (Exception ex) {
            LOG.warn("weatherTextAndImgColor", ex);
        } catch (OutOfMemoryError ex) {
            LOG.warn("weatherTextAndImgColor", ex);
        }
    }

    public boolean showInitialSettings() {
        boolean bool = true;
        // Returns false when the panel is already up. Otherwise it returns true only if it shows
        // the panel in this call.
        if (initialSettingsPanel.getVisibility() == View.VISIBLE) {
            bool = false;
        } else {
            // isDisableNotify is false only when the notification guide has not been clicked and
            // the permission is missing, that is, when the step is still to do. True means done.
            boolean clickInitialNotificationGuide =
                    !(AppPrefs.getBooleanPrefOr("guide.click_initial_notification_guide", false));
            boolean checkNotificationPermission =
                    !(NotificationManager2.getInstance().checkNotificationPermission());

            boolean isDisableNotify = true;
            if (clickInitialNotificationGuide && checkNotificationPermission) {
                isDisableNotify = false;
            }

            // isClickNotEnableLocker works the same way: it is false only when the lock guide has
            // not been clicked and the system lock is enabled, so the lock step is still to do.
            boolean clickInitialLockGuide =
                    !(AppPrefs.getBooleanPrefOr("guide.click_initial_lock_guide", false));
            boolean isEnableLocker = clickInitialLockGuide && AppUtils.isSystemLockEnabled(context);
            boolean isClickNotEnableLocker = true;
            if (isEnableLocker) {
                isClickNotEnableLocker = false;
            }
            boolean clickInitialStartedGuide =
                    AppPrefs.getBooleanPrefOr("guide.click_initial_started_guide", false);

            // The panel is skipped only when both steps are done and the started guide has been
            // clicked. For example, a missing notification permission on a fresh install shows it.
            if (!(isDisableNotify && isClickNotEnableLocker && clickInitialStartedGuide)) {
                ViewGroup selectNotificationLinear =
                        (ViewGroup) initialSettingsPanel.findViewById(R.id.layout_initial_settings_notification);
                ViewGroup selectLockLinear =
                        (ViewGroup) initialSettingsPanel.findViewById(R.id.layout_initial_settings_lock);
                Button confirmBtn = (Button) initialSettingsPanel.findViewById(R.id.btn_initial_settings_start);
                TextView settingTitle = (TextView) initialSettingsPanel.findViewById(R.id.txt_initial_settings_title);

                TextView txtSettingName =
                        (TextView) selectNotificationLinear.findViewById(R.id.txtSettingName);
                TextView txtSettingDesc =
                        (TextView) selectNotificationLinear.findViewById(R.id.txtSettingDesc);
                ImageView imgRight =
                        (ImageView) selectNotificationLinear.findViewById(R.id.img_right);

                TextView txtSettingName2 =
                        (TextView) selectLockLinear.findViewById(R.id.txtSettingName);
                TextView txtSettingDesc2 =
                        (TextView) selectLockLinear.findViewById(R.id.txtSettingDesc);
                ImageView imgRight2 =
                        (ImageView) selectLockLinear.findViewById(R.id.img_right);

                // A row stays clickable while its step is still to do. A finished step gets the
                // plain background and the selected badge, and a pending step gets the gray
                // background and an arrow.
                selectNotificationLinear.setEnabled(!isDisableNotify);
                selectNotificationLinear.setBackgroundResource(
                        isDisableNotify
                                ? R.drawable.round_corner_regtangle_0_white
                                : R.drawable.round_corner_regtangle_0_white_gray);

                ScreenUtils.setTextRes(R.string.lbl_initial_settings_notification_title, new TextView[]{txtSettingName});
                ScreenUtils.setTextRes(R.string.lbl_initial_settings_notification_hint, new TextView[]{txtSettingDesc});
                imgRight.setImageResource(isDisableNotify
                                                  ? R.drawable.wall_paper_ic_badge_selected
                                                  : R.drawable.right);
                selectLockLinear.setEnabled(!isClickNotEnableLocker);
                selectLockLinear.setBackgroundResource(
                        isClickNotEnableLocker
                                ? R.drawable.round_corner_regtangle_0_white
                                : R.drawable.round_corner_regtangle_0_white_gray);
                ScreenUtils.setTextRes(R.string.lbl_initial_settings_locker_title, new TextView[]{txtSettingName2});
                ScreenUtils.setTextRes(R.string.lbl_initial_settings_locker_hint, new TextView[]{txtSettingDesc2});
                imgRight2.setImageResource(isClickNotEnableLocker
                                                   ? R.drawable.wall_paper_ic_badge_selected
                                                   : R.drawable.right);
                ScreenUtils.styleTextViews(new TextView[]{settingTitle, txtSettingName, txtSettingDesc,
                        txtSettingName2, txtSettingDesc2, confirmBtn});

                // The start button is highlighted (white text on the stated background) only when
                // both steps are done; otherwise it is gray with the date colour.
                confirmBtn.setBackgroundResource(isDisableNotify && isClickNotEnableLocker
                                                         ? R.drawable.btn_setting_stated
                                                         : R.drawable.btn_setting_stated_gray);
                confirmBtn.setTextColor(
                        getResources().getColor(isDisableNotify && isClickNotEnableLocker
                                                        ? R.color.white
                                                        : R.color.date_color));

                initialSettingsPanel.setVisibility(VISIBLE);
                ViewHelper.setAlpha(initialSettingsPanel, 0.0f);
                AnimationUtils2.animateAlphaRange(200L, 0.0f, 1.0f, new View[]{initialSettingsPanel}).start();

                selectNotificationLinear.setOnClickListener(new NotificationGuideClickListener(this));
                selectLockLinear.setOnClickListener(new GuideClickListener(this));
                confirmBtn.setOnClickListener(new StartGuideClickListener(this,
                        isDisableNotify,
                        isClickNotEnableLocker,
                        selectNotificationLinear,
                        selectLockLinear));
                // While the panel is up, the mask is raised without clear controls, the bottom
                // tools and sliding handle are disabled, and the message manager is paused.
                setPanelsActive(true, true);
                setToolsVisible(false);
                setSwipeEnabled(false);
                messageManager.pause();
            } else {
                bool = false;
            }
        }
        return bool;
    }

    public void onUnlockCleanup() {
        stopCameraPreview();
        AppUtils.onUnlock(context);
        // After an unlock the tool panel is collapsed and the tool buttons are redrawn, so the
        // next lock session starts from the resting tool layout.
        this.slidingPanel.collapsePanel();
        refreshTools();
    }

    public boolean showNotificationGuide() {
        // Only one guide can use guidePanel at a time; a visible guide blocks this one, and so
        // does the lack of a stored lock alert.
        if (guidePanel.getVisibility() == View.VISIBLE) {
            return false;
        }

        RemoteNotification notification = RemoteNotificationHandler.loadLockAlert(this.context);
        if (notification == null) {
            return false;
        }

        TextView guideTitle = (TextView) guidePanel.findViewById(R.id.txt_guide_title);
        ScreenUtils.styleTitle(guideTitle);
        TextView guideContent = (TextView) guidePanel.findViewById(R.id.txt_guide_content);
        Button cancelButton = (Button) guidePanel.findViewById(R.id.btn_guide_cancel);
        Button confirmButton = (Button) guidePanel.findViewById(R.id.btn_guide_ok);
        guidePanel.setVisibility(VISIBLE);
        guideTitle.setText(notification.getTitle());
        guideContent.setText(notification.getContent());
        cancelButton.setText(notification.getTextCancel());
        confirmButton.setText(notification.getTextConfirm());

        cancelButton.setOnClickListener(new RemoveLockerClickListener(this));
        confirmButton.setOnClickListener(new LockAlertConfirmClickListener(this));
        // Like showInitialSettings, it raises the mask without clear controls and pauses messages;
        // the tool and swipe settings are left unchanged here.
        setPanelsActive(true, true);
        messageManager.pause();

        return true;
    }

    void bindMessageList() {
        // Bind, register and start happen in that order so the observer sees the first data
        // change; the mask is then made transparent.
        messageManager.bind(messageList);
        messageManager.registerObserver(messageObserver);
        messageManager.start();
        AnimationUtils2.setAlphaVisible(backgroundMask, 0f);

        // The panel state is set with immediate=true so the first show has no fade; clear is
        // placed on screen and confirm off screen by clearOffset.
        boolean enablePanel = (messageAdapter.getCount() > 0);
        updatePanelState(enablePanel, false, true);
        ViewHelper.setTranslationX(clearButton, 0f);
        ViewHelper.setTranslationX(clearConfirmButton, clearOffset);
        clearButton.setOnClickListener(new ClearAllClickListener(this));
        clearConfirmButton.setOnClickListener(new ClearConfirmClickListener(this));
        messageList.setLockScreenListViewListener(new MessageItemListener(this));
        messageList.setOnItemClickListener(new ItemClickNoOpListener(this));
        // The query broadcast is sent at most once per install, when notification listening is
        // supported, permission is granted and the preference key passed to isDisabled is still
        // unset; setFlagOnce then records it. Any Throwable from sending is only printed.
        if (AppUtils.isNotificationListenerSupported()
                && NotificationManager2.getInstance().checkNotificationPermission()
                && AppPrefs.isDisabled("guide.show_notification_guide")) {
            try {
                MessageManager.sendQueryBroadcast(context);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            AppPrefs.setFlagOnce("guide.show_notification_guide");
        }
    }

    public boolean showUpdateGuide() {
        if (guidePanel.getVisibility() == View.VISIBLE) {
            return false;
        }

        // Looks up an update with the value 40 first and falls back to 30; with neither, the guide
        // is not shown.
        UpdateInfo info = GuideMessageHandler.findUpdate(context, 40);
        if (info == null) {
            info = GuideMessageHandler.findUpdate(context, 30);
        }
        if (info == null) {
            return false;
        }

        TextView guideTitle = (TextView) guidePanel.findViewById(R.id.txt_guide_title);
        ScreenUtils.styleTitle(guideTitle);
        TextView guideContent = (TextView) guidePanel.findViewById(R.id.txt_guide_content);
        Button cancelButton = (Button) guidePanel.findViewById(R.id.btn_guide_cancel);
        Button confirmButton = (Button) guidePanel.findViewById(R.id.btn_guide_ok);
        UpdateInfo.LanguageInfo languageInfo = UpdateInfo.findCurrentLanguageInfo(context, info);
        guidePanel.setVisibility(VISIBLE);
        // Without text for the current language, the panel keeps whatever text it already holds
        // from earlier; the listeners are still set.
        if (languageInfo != null) {
            guideTitle.setText(languageInfo.title);
            guideContent.setText(languageInfo.content);
            cancelButton.setText(languageInfo.cancel);
            confirmButton.setText(languageInfo.confirm);
        }

        cancelButton.setOnClickListener(new UpdateClickListener(this, info));
        confirmButton.setOnClickListener(new DelayedUpdateClickListener(this, info));
        setPanelsActive(true, true);
        messageManager.pause();

        return true;
    }

    public WindowManager.LayoutParams getViewLayoutParams() {
        // A full-size window (width and height -1) with fixed type, flag and format values, pinned
        // to the top-left at 0,0.
        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams(-1, -1, 2003, 222889728, -3);
        layoutParam.screenOrientation = 1;
        layoutParam.gravity = 51;
        layoutParam.x = 0;
        layoutParam.y = 0;
        return layoutParam;
    }

    void unbindMessageList() {
        messageManager.unregisterObserver(messageObserver);
        // A paused manager is resumed before the state check below, and a state of 0 triggers
        // onShown with the list before the list's adapter is removed.
        if (messageManager.isPaused()) {
            messageManager.resume();
        }
        if (messageManager.getState() == 0) {
            messageManager.onShown(context, messageList);
        }
        messageList.setAdapter(null);
    }

    /**
     * Covers only the two weather slides and the entrance; the tool animation and mask fades are
     * not counted.
     */
    public boolean isAnimating() {
        return (AnimationUtils2.isAnimating(showWeatherAnimator)) ||
               (AnimationUtils2.isAnimating(hideWeatherAnimator)) ||
               (AnimationUtils2.isAnimating(entranceAnimator));
    }

    void initToolButtons() {
        findViewById(R.id.btn_flight).setOnClickListener(new FlightModeClickListener(this));
        wifiButton = (ImageButton) findViewById(R.id.btn_wifi);
        wifiView = (WifiView) findViewById(R.id.btn_wifi_connecting);
        findViewById(R.id.wifi_container).setOnClickListener(new WifiToggleClickListener(this));

        findViewById(R.id.btn_calc).setOnClickListener(new CalcClickListener(this));

        torchButton = (ImageButton) findViewById(R.id.btn_torch);
        torchButton.setOnClickListener(new TorchClickListener(this));

        findViewById(R.id.btn_setting).setOnClickListener(new ExpandClickListener(this));

        // The bottom camera button gets this click listener here in addition to the touch listener
        // set in the constructor.
        findViewById(R.id.btn_camera_bottom).setOnClickListener(new DismissClickListener(this));
        // Draws the initial torch, wifi and flight mode button states right after the buttons are
        // bound.
        refreshTools();
    }

    @Override
    public void onTorchStateChanged() {
        LOG.info("onTorchStatusChangedListener isTorchOn():" + isTorchOn());
        // The cached flag and the button's selected state are both updated from the live camera
        // state, and the button image is then redrawn from that selected state.
        torchOn = isTorchOn();
        torchButton.setSelected(torchOn);

        updateTorchButton();
    }

    public void onTorchToggle() {
        boolean fresh = isTorchOn();
        // Acts only when the cached state agrees with the camera. If a state change has not been
        // handled by onTorchStateChanged yet, the tap is ignored instead of toggling the wrong
        // way.
        if (torchOn == fresh) {
            if (fresh) {
                stopCameraPreview();
            } else {
                startCameraPreview();
            }
        }
    }

    public void updateWifiStatus() {
        // The same state value drives both the connecting indicator and applyWifiState, so the two
        // always show the same state.
        int state = WifiView.getWifiState(context);
        wifiView.setWifiAndConnectionState(state);
        applyWifiState(state);
    }

    public void updateTorchButton() {
        boolean selected = torchButton.isSelected();
        setToolButtonState(findViewById(R.id.btn_torch),
                           selected,
                           R.drawable.btn_tool_on,
                           R.drawable.btn_tool_off,
                           R.drawable.btn_tool_torch_on,
                           R.drawable.btn_tool_torch_off);
    }

    public void refreshTools() {
        updateTorchButton();
        updateWifiStatus();
        // Flight mode is read fresh on each refresh, so the button follows changes made outside
        // the lock screen.
        boolean isflightmode = AppUtils.isAirplaneModeOn(context); // 判断状态
        setToolButtonState(findViewById(R.id.btn_flight),
                           isflightmode,
                           R.drawable.btn_tool_on_stateless,
                           R.drawable.btn_tool_off_stateless,
                           R.drawable.btn_tool_flight_on,
                           R.drawable.btn_tool_flight_off);
    }

    public void onCreateLocker() {
        ExecutionTimer sw = new ExecutionTimer();
        try {
            LOG.info("onCreate");
            // The steps run in order, and the named timings log each stage. A SecurityException or
            // any other exception is logged and stops the remaining steps, but
            // NotificationSettingSuccessActivity.dismiss after the try still runs.
            BackgroundManager.getInstance().loadDefaultBackground();
            sw.logElapsedWithLabel("TopView.onCreate.initBackground");
            // Every view in the tree is passed to ResetTranslationCallback, and the remaining
            // state is reset explicitly so no offset or flag carries over from the previous
            // session.
            ScreenUtils.visitTree(this.rootView, new ResetTranslationCallback(this));
            sw.logElapsedWithLabel("TopView.onCreate.visitTree");

            this.slidingPanel.collapsePanel();
            setToolsVisible(true);
            setSwipeEnabled(true);
            AnimationUtils2.setAlphaVisible(this.toolMask, 0.0F);
            ScreenUtils.setViewsVisibility(View.INVISIBLE, new View[]{findViewById(R.id.layout_slide_hint_left_weather)});
            this.flinging = false;
            this.unlockPending = false;
            this.backgroundVisible = false;
            this.guidePanel.setVisibility(View.GONE);
            this.initialSettingsPanel.setVisibility(View.GONE);
            refreshDateTime();

            // Registered here and unregistered in onDestroyLocker; onCreateLocker and
            // onDestroyLocker must alternate, or Android throws for a receiver that is registered
            // twice or unregistered while not registered.
            IntentFilter localIntentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            localIntentFilter.addAction("android.intent.action.TIME_TICK");
            this.context.registerReceiver(this.timeTickReceiver, localIntentFilter);

            // Status receivers come before anything that draws the status bar, because they also
            // look up the icon views it uses.
            registerStatusReceivers();
            bindMessageList();
            startClockTicker();
            ReportHelper.reportActivityAndLock();
            // Lock content is bound last among the views, just before its alpha is reset;
            // onResumeLocker relies on it being non-null.
            bindLockContent();

            this.windowReady = false;
            this.fadedOut = false;
            ViewHelper.setAlpha(this.lockContent, 1.0F);

            if (!AppUtils.isGuideShown(this.context)) {
                AppUtils.startActivity(this.context, GuideActivity.class);
            }
            // Battery updates start here and reach statusListener; they stop in onDestroyLocker.
            this.lockerService.register(this.context, this.statusListener);
            this.backgroundScroller = new DrawableTarget(this.backgroundImage, false, true);
            this.blurScroller = new DrawableTarget(this.blurredBackgroundImage, true);
            this.backgroundScroller.setCallback(new ActionCallback(this));
            // Both images load immediately; the sharp image reports back through ActionCallback
            // and the blurred copy loads on its own.
            this.backgroundScroller.loadImmediately();
            this.blurScroller.loadImmediately();
            WallPaperHelper.startDailyAlarm(this.context);
            WallPaperPrepareService.startBackgroundSync(this.context);
            // The theme update is posted instead of run directly, so it happens after this setup
            // has returned.
            postHandler.post(new ThemeUpdateRunnable(this));

            sw.logElapsed();
        } catch (SecurityException exSecurity) {
            LOG.error("SecurityException", exSecurity);
        } catch (Exception ex) {
            LOG.error("Exception", ex);
        }
        NotificationSettingSuccessActivity.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        // A failure in the superclass attach is printed and ignored so the resume logic below
        // still runs.
        try {
            super.onAttachedToWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        // Resumes only if the screen is already on; otherwise onScreenStateChanged (or the older
        // screen receiver) resumes later.
        if (pm.isScreenOn()) {
            onResumeLocker();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pause comes before destroy, so motion detection and the camera are stopped before the
        // receivers and message bindings are torn down.
        super.onDetachedFromWindow();
        onPauseLocker();
        onDestroyLocker();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            // Back, home, menu and search are consumed here so they cannot close the lock screen;
            // all other keys go to the superclass.
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // On API 16 and later this callback drives pause and resume on screen changes; older
        // releases use the screen receiver registered in registerStatusReceivers.
        if (screenState == View.SCREEN_STATE_ON) {
            onResumeLocker();
        } else if (screenState == View.SCREEN_STATE_OFF) {
            onPauseLocker();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LOG.debug("onWindowFocusChanged:" + hasWindowFocus);
        // Regaining focus brings the content back with a 100 ms fade and restarts motion
        // detection, but only if a focus loss had faded it out.
        if ((hasWindowFocus) && (fadedOut)) {
            fadedOut = false;
            AnimationUtils2.cancelIfRunning(fadeOutAnimator);
            fadeInAnimator =
                    AnimationUtils2.animateAlphaRange(100L, 0.0F, 1.0F, new View[]{this.lockContent});

            fadeInAnimator.start();
            startShakeDetector();
        }
        // Losing focus fades the content out in 100 ms and stops motion detection only when the
        // window was marked ready; this clears windowReady, so repeated losses do nothing more.
        if ((!hasWindowFocus) && (this.windowReady)) {
            this.windowReady = false;
            this.fadedOut = true;
            AnimationUtils2.cancelIfRunning(fadeInAnimator);
            this.fadeOutAnimator = AnimationUtils2.animateAlphaRange(100L, 1.0F, 0.0F, new View[]{this.lockContent});

            this.fadeOutAnimator.start();
            stopShakeDetector();
        }
        KeyguardManager km = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
        LOG.info("onWindowFocusChanged:inKeyguardRestrictedInputMode:" + km.inKeyguardRestrictedInputMode());
    }

    public void onResumeLocker() {
        ExecutionTimer sw = new ExecutionTimer();
        // Set first so that refreshDateTime and other code see the resumed state during the rest
        // of this method.
        this.resumed = true;
        LOG.info("onResume");
        invalidate();
        // The weather panels become visible again (if enabled) before the entrance animation
        // starts on them.
        restoreWeatherPanels();

        List<AnimatorSet> entranceAnimatorList = new ArrayList<>();
        // The tool animation joins only when there are no messages and the lock content is at its
        // origin, so the blur intro does not play over a list or a half-moved screen.
        if ((this.messageAdapter.getCount() == 0) && (this.lockContent.isAtOrigin())) {
            entranceAnimatorList.add(buildToolAnimation());
        }

        entranceAnimatorList.add(buildEntranceAnimator());
        AnimatorSet[] animArr = new AnimatorSet[entranceAnimatorList.size()];
        entranceAnimatorList.toArray(animArr);
        // Both sets start together; a set that was still running shows up here as a zero-length
        // placeholder.
        AnimationUtils2.playSequentially(new Animator[]{AnimationUtils2.playAllTogether(animArr)}).start();

        this.messageManager.refreshCurrent();
        if (!this.keepMessageList) {
            this.messageManager.highlightItems(false);
        }

        // The tool panel always starts collapsed with its blur hidden and back at translation 0.
        if (this.slidingPanel != null) {
            this.slidingPanel.collapsePanel();
            ViewHelper.setTranslationY(toolBlurView, 0.0F);
            this.toolBlurView.setVisibility(INVISIBLE);
        }

        boolean torchNow = isTorchOn();
        this.torchButton.setSelected(torchNow);
        // Motion detection starts only when the content is at its origin; a screen that is already
        // sliding does not get background motion.
        if (this.lockContent.isAtOrigin()) {
            startShakeDetector();
        }

        Analytics.sendEvent("lock_feed", "lock_screen", "display_lockscreen", null);
        // Any torch preview left over from the last session is stopped each time the screen
        // resumes.
        stopCameraPreview();
        NotificationStatusReporter.reportNotificationState();

        CleanMemoryOverlay.resetAnimating();

        RatingHelper.checkShowRating(this.context, new HidePanelRunnable(this));

        sw.logElapsed();
    }

    public void onPauseLocker() {
        ExecutionTimer sw = new ExecutionTimer();
        // Cleared first so clock updates during teardown are applied without animation.
        this.resumed = false;
        LOG.info("onPause");
        // Resets the weather views to their hidden state so the next resume starts clean.
        hideWeatherPanels();
        stopCameraPreview();
        updateTorchButton();
        stopShakeDetector();
        invalidate();
        sw.logElapsed();
    }

    protected void onDestroyLocker() {
        ExecutionTimer sw = new ExecutionTimer();
        LOG.info("onDestroy");
        // Teardown runs in reverse of onCreateLocker: receivers, ticker, message list, battery
        // monitor, then images and blur.
        RemoteNotificationHandler.dismissOnUnlock(this.context);
        this.context.unregisterReceiver(this.timeTickReceiver);

        unregisterStatusReceivers();
        stopClockTicker();
        unbindMessageList();

        this.lockerService.unregister(this.context);
        this.toolBlurView.clearBlur();
        this.backgroundScroller.release();
        this.blurScroller.release();
        BackgroundManager.getInstance().getBackgroundHelper().clear();
        // Only a hint animation that is still running is cancelled and cleared; a finished one
        // keeps its reference.
        if ((this.slideHintAnimator != null) && (this.slideHintAnimator.isRunning())) {
            this.slideHintAnimator.cancel();
            this.slideHintAnimator = null;
        }

        RatingHelper.close(context);
        sw.logElapsed();
    }

    void resetSwipe() {
        ViewGroup mainPanel = this.mainPanel;
        // The lock content animates back from its current X to 0 in 200 ms while the home button
        // and tool panel return to rest.
        ValueAnimator translateAnimator = ValueAnimator.ofFloat(lockContent.getRightX(), 0.0F);
        translateAnimator.addUpdateListener(new ProgressUpdateListener(this));
        translateAnimator.setDuration(200L);
        translateAnimator.start();
        ViewPropertyAnimator.animate(this.homeButton).translationX(0.0F).setDuration(200L).start();
        ViewPropertyAnimator.animate(this.toolPanel).translationY(0.0F).setDuration(200L).start();
        resetToolHandle();
        this.swiping = false;
        // Assumes a tracker was obtained on ACTION_DOWN; every caller here runs during a swipe
        // that began with one.
        this.velocityTracker.recycle();
        this.dragged = false;
    }

    public void setITopView(LockerActions callback) {
        this.topViewCallback = callback;
    }

    public void dismissNow() {
        dismissThen(false);
    }

    public void stopMessageManager() {
        try {
            // By default (preference absent) all messages are cleared on unlock; otherwise the
            // manager stops without clearing them, and only type 7 and type 8 entries are removed
            // from the adapter.
            if (AppPrefs.getBooleanPrefOr("notification.clear_all_unlock", true)) {
                this.messageManager.stop(true);
            } else {
                this.messageManager.stop(false);
                this.messageAdapter.removeByType(7);
                this.messageAdapter.removeByType(8);
            }
        } catch (Exception e) {
            LOG.warn("stopMessageMgr", e);
        }
    }

    public void updateStatusBar() {
        try {
            boolean darkTheme = isDarkTheme();

            // A negative signal level shows the fixed level-0 drawable; otherwise the level
            // drawable gets the raw level.
            if (this.signalLevel < 0) {
                this.signalIcon.setImageResource(R.drawable.stat_sys_signal_0);
            } else {
                this.signalIcon.setImageResource(darkTheme ? R.drawable.level_signal_dark : R.drawable.level_signal);
                this.signalIcon.setImageLevel(this.signalLevel);
            }

            // The wifi icon shows only while connected with an address; its level is re-read here
            // and negative values are drawn as 0.
            if (isWifiConnected()) {
                this.wifiLevel = AppUtils.getWifiLevel(context);
                this.wifiIcon.setImageResource(darkTheme ? R.drawable.level_wifi_dark : R.drawable.level_wifi);
                this.wifiIcon.setImageLevel(Math.max(0, this.wifiLevel));
                this.wifiIcon.setVisibility(View.VISIBLE);
            } else {
                this.wifiIcon.setVisibility(View.GONE);
            }

            // Charging swaps in the BatteryView with 0..4 bars from toBatteryBars; otherwise the
            // plain icon takes the raw level.
            if (this.isCharging) {
                this.batteryIcon.setVisibility(View.GONE);
                this.batteryView.setVisibility(View.VISIBLE);
                this.batteryView.setBatteryLevel(toBatteryBars(this.batteryLevel));
                this.batteryView.setCurrentUI(isDarkTheme() ? BatteryView.MODE_ALT : BatteryView.MODE_DEFAULT);
            } else {
                this.batteryIcon.setVisibility(View.VISIBLE);
                this.batteryView.setVisibility(View.GONE);
                this.batteryIcon.setImageResource(darkTheme ? R.drawable.level_battery_dark : R.drawable.level_battery);
                this.batteryIcon.setImageLevel(this.batteryLevel);
            }

            long total = MemoryCleaner.totalMemoryMb(context);
            // Used memory is scaled to 0..10000, the ClipDrawable level range: 1500 MB used of
            // 2000 MB gives 7500. A zero total throws ArithmeticException, which the catch below
            // logs.
            int usedPercent = (int) (Math.max(total - MemoryCleaner.availableMemoryMb(context), 0L) * 10000L / total);

            ImageView progress = ((ImageView) this.rootView.findViewById(R.id.progress_used_memory));

            // Above 7000 (70%) uses the full drawable, above 3000 (30%) the mid one, otherwise the
            // low one; the level is then applied if the background is a ClipDrawable.
            if (usedPercent > 7000) {
                progress.setBackgroundResource(R.drawable.clip_used_memory_full);
            } else if (usedPercent > 3000) {
                progress.setBackgroundResource(R.drawable.clip_used_memory_mid);
            } else {
                progress.setBackgroundResource(R.drawable.clip_used_memory_low);
            }
            if (progress.getBackground() instanceof ClipDrawable) {
                ClipDrawable d = (ClipDrawable) progress.getBackground();
                d.setLevel(usedPercent);
            }
        } catch (Exception ex) {
            LOG.warn("updateStatusBar", ex);
        } catch (OutOfMemoryError ex) {
            LOG.warn("updateStatusBar", ex);
        }
    }

    void registerStatusReceivers() {
        // The status icons are looked up here instead of in the constructor, so they exist only
        // after onCreateLocker.
        this.wifiIcon = (ImageView) insideRoot.findViewById(R.id.img_wifi);
        this.signalIcon = (ImageView) insideRoot.findViewById(R.id.img_signal);
        this.batteryIcon = (ImageView) insideRoot.findViewById(R.id.img_battery);
        this.batteryView = (BatteryView) insideRoot.findViewById(R.id.img_battery_charging);

        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        wifiFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(this.wifiReceiver, wifiFilter);

        // The screen on/off receiver is registered only below API 16; newer releases get these
        // changes through onScreenStateChanged, and unregisterStatusReceivers uses the same check.
        if (Build.VERSION.SDK_INT < 16) {
            IntentFilter screenfilter = new IntentFilter();
            screenfilter.addAction("android.intent.action.SCREEN_OFF");
            screenfilter.addAction("android.intent.action.SCREEN_ON");
            screenfilter.setPriority(1000);

            this.context.registerReceiver(this.screenReceiver, screenfilter);
        }
        this.context.registerReceiver(this.wifiReceiver, wifiFilter);
        TelephonyManager m = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // The phone listener is registered with the value 256 and removed in
        // unregisterStatusReceivers with LISTEN_NONE.
        m.listen(this.phoneListener, 256);
    }

    void unregisterStatusReceivers() {
        this.context.unregisterReceiver(this.wifiReceiver);
        if (Build.VERSION.SDK_INT < 16) {
            this.context.unregisterReceiver(this.screenReceiver);
        }
        TelephonyManager m = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        m.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    public void startClockTicker() {
        // Posts a single run one second from now; any further ticks depend on clockTicker itself,
        // and stopClockTicker removes pending runs.
        this.handler.postDelayed(this.clockTicker, 1000L);
    }

    void stopClockTicker() {
        this.handler.removeCallbacks(this.clockTicker);
    }
}
