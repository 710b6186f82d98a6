/*
 * Builds every app-wide manager once when the process starts, hooks up the app's event sources,
 * and then hands those objects to the rest of the app through getters. onCreate sets the static
 * instance first, then reads prefs and language, then builds the task dispatchers, storage, config
 * and UI-side managers in a fixed order. After that it registers the message handlers by integer
 * key, two local broadcast receivers and an SMS content observer, and only then starts location,
 * weather, update checks, reports, statistics and ads. Open screens are tracked in one list
 * guarded by this object's monitor, and the lock state is a single volatile flag that several
 * getters read.
 */
package com.rendalia.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.jerome.bitmapcache.core.AsynImageLoader;
import com.lidroid.xutils.DbUtils;
import com.rendalia.lockscreen.config.ConfigMgr;
import com.rendalia.lockscreen.locker.DismissActivity;
import com.rendalia.lockscreen.location.LocationMgr;
import com.rendalia.lockscreen.manager.AdvertisementsMgr;
import com.rendalia.lockscreen.manager.StatisticsMgr;
import com.rendalia.lockscreen.receiver.NotificationReceiver;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreenlib.notice.NLService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.AdLoaderHolder;
import unnamed.AdMessageHandler;
import unnamed.AdViewCache;
import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.CommonUtils;
import unnamed.BackgroundManager;
import unnamed.CallMessageHandler;
import unnamed.DataCenter;
import unnamed.DbHolder;
import unnamed.EmailList;
import unnamed.EmptyDbUpgradeListener;
import unnamed.FileUtils;
import unnamed.GuideMessageHandler;
import unnamed.LogUtil;
import unnamed.MessageManager;
import unnamed.MessageReceiver;
import unnamed.NotificationManager2;
import unnamed.NotificationMessageHandler;
import unnamed.RemoteNotificationHandler;
import unnamed.RatingHelper;
import unnamed.ReportHelper;
import unnamed.ScreenUtils;
import unnamed.SmsContract;
import unnamed.SmsMessageHandler;
import unnamed.SmsObserver;
import unnamed.TaskDispatcher;
import unnamed.UpdateManager;
import unnamed.WakeLockManager;
import unnamed.WeatherManager;

/**
 * The application: it owns the app's managers and joins the parts that nothing else starts
 * (message handlers, broadcast receivers, the SMS observer, location, weather, update checks
 * and reports).
 */
public class MainApp extends Application {

    /**
     * Assigned as the very first step of onCreate, so it is null before that and afterwards holds
     * this process's Application object.
     */
    private static MainApp instance;

    /**
     * Screens in the order they registered, so the last element is the most recent one; every
     * access goes through a synchronized method on this object.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Volatile so a change made on one thread is seen by readers on other threads without locking;
     * it starts out true.
     */
    private volatile boolean lockEnabled = true;
    /**
     * Weak so this reference never keeps a finished screen alive; it starts empty, so get()
     * returns null until setDismissActivity supplies a new reference.
     */
    private WeakReference<DismissActivity> dismissActivityRef = new WeakReference<DismissActivity>(null);

    public AppConfig appConfig;
    public AsynImageLoader imageLoader;
    /**
     * The second constructor argument makes the timer thread a daemon, so it does not keep the
     * process alive; all tasks scheduled on it run one after another on that single thread.
     */
    private final Timer timer = new Timer("MainAppTimer", true);
    private final AdLoaderHolder adLoaderHolder = new AdLoaderHolder();
    private final AdViewCache adViewCache = new AdViewCache();
    private AdvertisementsMgr adDataLoader;
    private StatisticsMgr statisticsManager;
    private TaskDispatcher scheduler;
    private TaskDispatcher taskScheduler;
    private TaskDispatcher taskExecutor;
    private FileUtils fileUtils;
    private DataCenter dataCenter;
    private DbHolder dbHolder;
    private ConfigMgr configMgr;
    private EmailList emailList;
    private WakeLockManager wakeLockManager;
    private BackgroundManager backgroundManager;
    private NotificationManager2 notificationManager;
    private MessageManager messageManager;
    private UpdateManager updateManager;
    private LocationMgr locationMgr;
    private WeatherManager weatherManager;

    public static MainApp getInstance() {
        return instance;
    }

    /**
     * Static shortcut that returns the same object as app.getMessageManager().
     */
    public static MessageManager getMessageDispatcher(MainApp app) {
        return app.getMessageManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code reached from the constructors below that calls
        // getInstance gets this object rather than null.
        instance = this;
        LogUtil.configureLogback(this, "logs");
        // AppPrefs must be initialised before the next line reads the "language" pref from it.
        AppPrefs.init(this);
        CommonUtils.setLanguage(this, AppPrefs.getStringPref("language"));
        DaemonService.installUncaughtExceptionHandler();
        ScreenUtils.setAppContext(this);
        RatingHelper.initRatingTime(this);
        appConfig = new AppConfig(this);

        // The three dispatchers are created before any manager, so a constructor below that
        // fetches one through its getter gets an object, not null.
        scheduler = new TaskDispatcher("Scheduler", 2);
        taskScheduler = new TaskDispatcher("TaskScheduler", 1);
        taskExecutor = new TaskDispatcher("TaskExecutor", 2);
        fileUtils = new FileUtils(this);
        // Opens "lockscreen.db" through xUtils at schema version 1, with the given listener
        // handling upgrades; DbHolder wraps it for the rest of the app.
        dbHolder = new DbHolder(this, DbUtils.create(this, "lockscreen.db", 1, new EmptyDbUpgradeListener(this)));
        dataCenter = new DataCenter(this);
        configMgr = new ConfigMgr(this);
        emailList = new EmailList(this);
        wakeLockManager = new WakeLockManager(this);
        backgroundManager = new BackgroundManager(this);
        // The background helper is set up right after its manager is built and before the
        // notification manager exists.
        backgroundManager.initBackgroundHelper();
        notificationManager = new NotificationManager2(this);
        // DataCenter is built early but initialised only here, after the config, email, wake lock,
        // background and notification managers all exist.
        dataCenter.init(this);
        updateManager = new UpdateManager(this);
        locationMgr = new LocationMgr(this);
        weatherManager = new WeatherManager(this);
        imageLoader = new AsynImageLoader(this);
        statisticsManager = new StatisticsMgr(this);
        adDataLoader = new AdvertisementsMgr(this);

        // Built after every other manager. Each handler is registered under an integer key: 0 SMS,
        // 1 call, 5 notification, 6 ad, 7 guide and 8 remote notification.
        messageManager = new MessageManager(this);
        messageManager.registerHandler(0, new SmsMessageHandler(this));
        messageManager.registerHandler(1, new CallMessageHandler(this));
        messageManager.registerHandler(5, new NotificationMessageHandler(this));
        messageManager.registerHandler(6, new AdMessageHandler(this));
        messageManager.registerHandler(7, new GuideMessageHandler(this));
        messageManager.registerHandler(8, new RemoteNotificationHandler(this));

        // LocalBroadcastManager delivers only within this process, so these receivers hear only
        // intents sent through the same local manager.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        broadcasts.registerReceiver(new MessageReceiver(this),
                new IntentFilter("com.rendalia.lockscreen.MESSAGE_BROADCAST"));
        broadcasts.registerReceiver(new NotificationReceiver(), new IntentFilter(NLService.ACTION_NOTICE));
        // notifyForDescendants is true, so a change to any URI beneath smsUri also reaches the
        // observer.
        getContentResolver().registerContentObserver(SmsContract.smsUri, true, new SmsObserver(this));

        // The background work starts last, once every manager, handler and receiver above is in
        // place.
        locationMgr.startLocating();
        weatherManager.startLocationUpdates();
        updateManager.startScheduledCheck();
        ReportHelper.startReports();
        statisticsManager.startTimer();
        adDataLoader.init();
    }

    public synchronized void register(Activity activity) {
        activities.add(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** Type 1 is any of the app's own screens that is still open, the latest first. */
    public synchronized Activity getActivityByType(int type) {
        // Only type 1 is answered: it returns the last registered screen, or null when none is
        // open. Any other type also returns null; with screens [A, B] open, type 1 gives B and
        // type 2 gives null.
        return type == 1 && !activities.isEmpty() ? activities.get(activities.size() - 1) : null;
    }

    /**
     * getLockStatus, isLocked and isLockEnabled all read the same flag; refreshLock sets it to
     * true and onUnlocked sets it to false.
     */
    public boolean getLockStatus() {
        return lockEnabled;
    }

    public boolean isLocked() {
        return lockEnabled;
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public void setLockEnabled(boolean enabled) {
        lockEnabled = enabled;
    }

    public void refreshLock() {
        lockEnabled = true;
    }

    public void onUnlocked() {
        lockEnabled = false;
    }

    public void markNotificationGuideShown() {
        AppPrefs.putBooleanPref("guide.click_initial_notification_guide", true);
    }

    /** Before a restart into the home screen (a new language): close the screens and the lock layer. */
    public synchronized void resetForRestart() {
        // Loops over a copy, so an unregister made on this thread during finish() cannot change
        // the list while it is being iterated.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        backgroundManager.releaseTopView();
    }

    public boolean isAutoMarkSmsRead() {
        return false;
    }

    /**
     * True only for the thread that runs the main looper.
     */
    public boolean isMainThread(Thread thread) {
        return thread == Looper.getMainLooper().getThread();
    }

    public WeakReference<DismissActivity> getDismissActivityRef() {
        return dismissActivityRef;
    }

    public void setDismissActivity(WeakReference<DismissActivity> ref) {
        dismissActivityRef = ref;
    }

    public TaskDispatcher getScheduler() {
        return scheduler;
    }

    public TaskDispatcher getTaskScheduler() {
        return taskScheduler;
    }

    public TaskDispatcher getTaskExecutor() {
        return taskExecutor;
    }

    /**
     * Returns the same dispatcher as getTaskExecutor.
     */
    public TaskDispatcher getExecutor() {
        return taskExecutor;
    }

    public FileUtils getFileUtils() {
        return fileUtils;
    }

    public DataCenter getDataCenter() {
        return dataCenter;
    }

    public DbHolder getDbHolder() {
        return dbHolder;
    }

    public ConfigMgr getConfigMgr() {
        return configMgr;
    }

    public EmailList getEmailList() {
        return emailList;
    }

    public WakeLockManager getWakeLockManager() {
        return wakeLockManager;
    }

    public BackgroundManager getBackgroundManager() {
        return backgroundManager;
    }

    public NotificationManager2 getNotificationManager() {
        return notificationManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    public LocationMgr getLocationMgr() {
        return locationMgr;
    }

    public WeatherManager getWeatherManager() {
        return weatherManager;
    }

    public Timer getTimer() {
        return timer;
    }

    public AdLoaderHolder getAdLoaderHolder() {
        return adLoaderHolder;
    }

    public AdvertisementsMgr getAdDataLoader() {
        return adDataLoader;
    }

    public AdViewCache getAdViewCache() {
        return adViewCache;
    }

    public StatisticsMgr getStatisticsManager() {
        return statisticsManager;
    }
}
