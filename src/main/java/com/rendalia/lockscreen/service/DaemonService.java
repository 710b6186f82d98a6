/*
 * Long-running service behind the lock screen. onCreate registers receivers for screen on/off,
 * call state, close-system-dialogs and top-view show/remove, then schedules a repeating alarm that
 * sends BootReceiver a restart broadcast. A start command whose dismiss-activity extra is true
 * records the guide flag and asks TopViewControllerService to start unless a call is active.
 * Static call* helpers let code holding the instance reach private operations, and onBind hands
 * out a LockStatusController. onDestroy undoes onCreate's registrations, so the two must stay
 * paired.
 */
package com.rendalia.lockscreen.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.locker.DismissActivity;
import com.rendalia.lockscreen.locker.TopViewControllerService;
import com.rendalia.lockscreen.receiver.BootReceiver;

import java.util.List;

import unnamed.CallStateListener;
import unnamed.CrashHandlerWrapper;
import unnamed.DaemonServiceStub;
import unnamed.HomeKeyReceiver;
import unnamed.LockStatusController;
import unnamed.LogUtil;
import unnamed.ScreenStateReceiver2;
import unnamed.ServiceHandler;
import unnamed.TopViewStateReceiver;

public class DaemonService extends Service {

	private static final int NOTIFICATION_ID = 9527518;
	/**
	 * Built with this service at construction, registered for screen on/off in registerReceivers
	 * and removed in unregisterReceivers.
	 */
	private ScreenStateReceiver2 screenReceiver = new ScreenStateReceiver2(this);
	private TelephonyManager telephonyManager;
	/**
	 * Kept so unregisterReceivers can detach this same listener with LISTEN_NONE.
	 */
	private PhoneStateListener phoneStateListener;
	private HomeKeyReceiver closeDialogsReceiver;
	private IntentFilter closeDialogsFilter;
	private TopViewStateReceiver topViewReceiver;
	/**
	 * Becomes true when a start command carries the guide extra; also settable through
	 * setStartedFromGuideOf.
	 */
	private boolean startedFromGuide = false;

	/**
	 * Asks TelephonyManager for the call state on each call, nothing cached.
	 */
	private int getCallState2() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getCallState();
	}
	
	public static int getCallStateOf(DaemonService service) {
		return service.getCallState2();
	}

	/**
	 * Wraps whatever default handler is installed now in a CrashHandlerWrapper and makes that the
	 * default; a second call wraps the first wrapper again.
	 */
	public static void installUncaughtExceptionHandler() {
		Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();
		CrashHandlerWrapper handlerWrapper = new CrashHandlerWrapper(defHandler);
		Thread.setDefaultUncaughtExceptionHandler(handlerWrapper);
	}
	
	/**
	 * Static so rescheduleAlarm can cancel the alarm from an earlier scheduleAlarm call; null
	 * until the first one.
	 */
	private static PendingIntent alarmIntent = null;
	
	/**
	 * Sets a non-waking repeating alarm on the elapsed-realtime clock whose first delay and period
	 * are both timeGap. For example, 5000 fires at now+5 s, then every 5 s. AlarmManager replaces
	 * an alarm already set for an equal PendingIntent, so a repeated call does not add another.
	 */
	private void scheduleAlarm(long timeGap) {
		AlarmManager almgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(getApplicationContext(), BootReceiver.class);
		intent.setAction("com.rendalia.lockscreen.REBOOT_SERVICE");
		long firstTime = SystemClock.elapsedRealtime();
		firstTime += timeGap;
		alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
		almgr.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, timeGap, alarmIntent);
	}
	
	public static void startDaemon(Context context) {
		startDaemonWithFlag(context, false);
	}

	/**
	 * Always sets the dismiss-activity extra to true, so onStartCommand tries to start the top
	 * view; fromGuide becomes the guide extra.
	 */
	public static void startDaemonWithFlag(Context context, boolean fromGuide) {
		Intent i = new Intent(context, DaemonService.class);
		i.putExtra("action_start_dismiss_activity", true);
		i.putExtra("action_start_fromGuide", fromGuide);
		context.startService(i);
	}
	
	public static void callShowTopView(DaemonService service) {
		service.showTopView();
	}
	
	public static void rescheduleAlarmOf(DaemonService service, long timeGap) {
		service.rescheduleAlarm(timeGap);
	}
	
	/**
	 * Static, so the flag is shared by every instance and starts as true in each new process.
	 */
	public static void setEnabled(boolean value) {
		enabled = value;
	}
	
	public static boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Looks for this class name among at most 128 running services; it returns false for a null
	 * list or no match.
	 */
	public static boolean isServiceRunning(Context context) {  
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(128);  
        if (services != null) {  
            String className = DaemonService.class.getName();  
            for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {  
            	  if (TextUtils.equals(className, runningServiceInfo.service.getClassName())) {  
                    return true;  
                }  
            }  
        }  
        return false;  
    } 
	
	public static boolean getStartedFromGuide(DaemonService service) {
		return service.startedFromGuide;
	}
	
	/**
	 * Returns the value it was given, so a caller can set and test in one expression.
	 */
	public static boolean setStartedFromGuideOf(DaemonService service, boolean value) {
		return service.setStartedFromGuide(value);
	}
	
	private boolean setStartedFromGuide(boolean value) {
		synchronized(this) {
			startedFromGuide = value;
			return value;
		}
	}

	/**
	 * Calls startForeground with an empty Notification only below API 18 and does nothing on later
	 * versions. Exceptions are swallowed so onCreate continues.
	 */
	private void promoteToForeground() {
		try {
			if (Build.VERSION.SDK_INT < 18) {
				startForeground(NOTIFICATION_ID, new Notification());
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Cancels the alarm held in alarmIntent, if any, before scheduling one with the new period.
	 */
	private void rescheduleAlarm(long timeGap) {
		AlarmManager almgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		if (alarmIntent != null) {
			almgr.cancel(alarmIntent);
		}
		scheduleAlarm(timeGap);
	}
	
	/**
	 * Sends the dismiss extra as false, so onStartCommand keeps the service running without
	 * starting the top view.
	 */
	public static void startDaemonWithoutDismiss(Context context) {
		Intent i = new Intent(context, DaemonService.class);
		i.putExtra("action_start_dismiss_activity", false);
		i.putExtra("action_start_fromGuide", false);
		context.startService(i);
	}
	
	private static boolean enabled = true;
	
	/**
	 * Returned from onBind and built with this service, so bound clients act on this instance.
	 */
	DaemonServiceStub binder = new LockStatusController(this);
	
	public static void callDismissTopView(DaemonService service) {
		service.dismissTopView();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public Handler handler = new ServiceHandler(this);

	/**
	 * Mirrors promoteToForeground: below API 18 it leaves foreground and removes the notification,
	 * ignoring any exception.
	 */
	private void stopForegroundCompat() {
		try {
			if (Build.VERSION.SDK_INT < 18) {
				stopForeground(true);
			}
		} catch (Exception e) {
		}

	}
	
	public static void callMakeSureInCallUiFront(DaemonService service) {
		service.makeSureInCallUiFront();
	}
	
	/**
	 * Starts the top-view controller unless a call is active, then asks it to start the dismiss
	 * activity, both with the application context.
	 */
	private void showTopView() {
		LogUtil.info("DaemonService", "DaemonService showTopView");
		TopViewControllerService.startIfNotInCall(getApplicationContext());
		TopViewControllerService.startDismissActivity(getApplicationContext());
	}
	
	public static void callFinishDismissActivity(DaemonService service) {
		service.finishDismissActivity();
	}

	/**
	 * The broadcast is limited to this app's package, so only its own receivers get the dismiss
	 * request.
	 */
	private void dismissTopView() {
		LogUtil.info("DaemonService", "dismissTopView");
		Intent intent = new Intent("lock_screen_action_dismiss_top_view");
		intent.setPackage(this.getPackageName());
		this.sendBroadcast(intent);
	}
	
	/**
	 * Each receiver and listener set up here is released in unregisterReceivers. A new one needs a
	 * matching removal there, or it stays registered after onDestroy.
	 */
	private void registerReceivers() {
		// 监听Screen状态变化
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.setPriority(1000);
		registerReceiver(screenReceiver, intentFilter);
		//监听通话状态变化
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new CallStateListener(this);
		telephonyManager.listen(phoneStateListener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
		//监听关闭系统对话框广播
		closeDialogsReceiver = new HomeKeyReceiver(this);
		closeDialogsFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(closeDialogsReceiver, closeDialogsFilter);
		//监听锁屏窗口显示关闭广播
		topViewReceiver = new TopViewStateReceiver(
				DaemonService.this, null);
		IntentFilter screenStatusFilter = new IntentFilter();
		screenStatusFilter.addAction("topview_is_put_on_the_top");
		screenStatusFilter.addAction("topview_has_been_removed");
		registerReceiver(topViewReceiver, screenStatusFilter);
	}
	
	private void unregisterReceivers() {
		unregisterReceiver(screenReceiver);
		telephonyManager.listen(phoneStateListener, android.telephony.PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(closeDialogsReceiver);
		unregisterReceiver(topViewReceiver);
	}
	
	/**
	 * Finishes the dismiss activity only when MainApp holds both a reference and a live object
	 * behind it; otherwise it does nothing.
	 */
	private void finishDismissActivity() {
		if(MainApp.getInstance().getDismissActivityRef() != null) {
			if(MainApp.getInstance().getDismissActivityRef().get() != null) {
				MainApp.getInstance().getDismissActivityRef().get().finish();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		promoteToForeground();
		
		registerReceivers();
		// The first alarm fires 5 s after creation and then every 5 s. BootReceiver starts the
		// service again only if it is not listed as running.
		scheduleAlarm(5 * 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// unregisterReceiver throws for a receiver that was never registered, so this relies on
		// onCreate having run registerReceivers.
		unregisterReceivers();
		stopForegroundCompat();
	}
	
	/**
	 * Scans up to 100 running tasks. Any task whose top activity belongs to com.android.incallui
	 * or com.android.phone and is not at index 0 is moved to the front with MOVE_TASK_WITH_HOME.
	 * For example, [launcher, incallui] brings the index-1 task forward. Any exception is printed
	 * and ignored.
	 */
	@SuppressLint("NewApi")
	private void makeSureInCallUiFront() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				LogUtil.info("DaemonService", "makeSureIncalluiFront");
	            ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
	            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
	            for (int i = 0; i < runningTaskInfos.size(); i++) {
	                ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(i);
	                if (runningTaskInfo == null || runningTaskInfo.topActivity == null){
	                    continue;
	                }
	                String packName = runningTaskInfo.topActivity.getPackageName();
	                LogUtil.info("DaemonService", "packageName :" + packName);
	                if (("com.android.incallui".compareTo(packName) == 0
	                		|| "com.android.phone".compareTo(packName) == 0
	                		)
	                		&& i != 0) {
	                	LogUtil.info("DaemonService", "makeSureIncalluiFront");
	                    activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
	                }
	            }
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system passes a null intent when it restarts a sticky service after its process was
		// killed. That path only keeps the service alive, and every path returns START_STICKY.
		if(intent == null) {
			return START_STICKY;
		}
		super.onStartCommand(intent, flags, startId);
		if(intent.hasExtra("action_start_dismiss_activity")) {
			boolean actionStartDismiss = intent.getBooleanExtra("action_start_dismiss_activity", false);
			boolean startedFromGuide = intent.getBooleanExtra("action_start_fromGuide", false);
			if(actionStartDismiss) {
				// A later start without the guide extra does not clear a guide flag set earlier.
				if(startedFromGuide) {
					setStartedFromGuide(true);
				}
				TopViewControllerService.startIfNotInCall(this.getApplicationContext());
			}
		}
		return START_STICKY;
	}

}
