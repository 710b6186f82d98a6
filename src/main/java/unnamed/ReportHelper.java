/*
 * Builds analytics reports as string parameter maps and sends them through ApiService. They go
 * either by scheduling a report task on MainApp's scheduler or, inside the periodic tasks,
 * directly. One-off reports go through submitReport, which schedules an AppInfoReportTask with a
 * delay of 10; crash reports use a CrashReportTask keyed by thread label with no delay.
 * startReports schedules three repeating tasks, whose call methods gate themselves with
 * shouldReport and then run the matching upload method here. The report builders and upload
 * methods catch and print every exception, so a failed report never reaches the caller.
 */
package unnamed;

import com.appsflyer.AppsFlyerLib;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.model.UserAppInfo;
import com.rendalia.lockscreen.model.UserStatInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportHelper {
    /**
     * Used only to log the crashing thread's label in reportCrash.
     */
    static final Logger logger = LoggerFactory.getLogger("ReportUtil");
    /**
     * Shared by every reportActivityAndLock call, separate from the throttle each periodic task
     * creates for itself.
     */
    static final FrameThrottle throttle = new FrameThrottle(7200000L);

    public static void startReports() {
        scheduleReports();
    }

    public static void submitReport(ReportRequest req) {
        // Every report submitted here uses the same key, "AppInfoReport".
        MainApp.getInstance().getScheduler().schedule(new AppInfoReportTask("AppInfoReport", req), 10L);
    }

    public static void submitNamedReport(ReportRequest req, String name) {
        // The key embeds the thread label, e.g. "AppInfoReport:onCrash:main" for a main-thread
        // crash.
        MainApp.getInstance().getScheduler().schedule(new CrashReportTask("AppInfoReport:" + name, req));
    }

    public static void reportIgnoreList(final String str) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "appExt");
            params.put("ignore_list", str);
            params.put("imei", DeviceInfo.getInstance().getDeviceHash());

            // Requests built from params alone leave the endpoint to ReportRequest;
            // reportWallpaper and bindAccount pass an explicit URL instead.
            ReportRequest req = new ReportRequest(params);
            submitReport(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportWallpaper(String event, String type) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // The action value here comes from the caller's type, not a fixed string, and no
            // device hash is sent.
            params.put("id", event);
            params.put("action", type);

            ReportRequest req = new ReportRequest("https://api.service.example/report/wallpaper", params);
            submitReport(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLog(String log, boolean success) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "fileLog");
            params.put("action_name", "log_wh");
            params.put("content", log);
            // Sent as the text "true" or "false".
            params.put("result", Boolean.toString(success));
            params.put("imei", DeviceInfo.getInstance().getDeviceHash());

            ReportRequest req = new ReportRequest(params);
            submitReport(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportCrash(Thread thread, Throwable ex) {
        try {
            boolean main = MainApp.getInstance().isMainThread(thread);

            // The label is "main" for the main thread and the thread's name for any other thread.
            // It is "thread" when thread is null and isMainThread returned false.
            String str = main ? "main" : (thread != null ? thread.getName() : "thread");
            logger.info("onCrash:" + str);

            // The counters have their own try with an empty catch, so a preferences failure still
            // lets the crash report be built and sent.
            try {
                // Every crash adds 1 to crash.count, and main-thread crashes also add 1 to
                // crash.count_main. For example, two worker crashes and one main crash raise them
                // by 3 and 1.
                AppPrefs.incrementIntPref("crash.count", 1);
                if (main) {
                    AppPrefs.incrementIntPref("crash.count_main", 1);
                }
            } catch (Exception e) {
            }

            String version = AppUtils.getVersionName(MainApp.getInstance().getApplicationContext());
            Map<String, String> params = new HashMap<>();
            params.put("app_version", version);
            params.put("imei", DeviceInfo.getInstance().getDeviceHash());
            params.put("action", "crash");

            ReportRequest req = new ReportRequest(params);
            // The Throwable is not placed in params; only the thread label travels, inside the
            // task key.
            submitNamedReport(req, "onCrash:" + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean shouldReport(FrameThrottle throttle) {
        // Short-circuits: the network is checked only when the throttle is available, and both
        // must hold.
        return throttle.isAvailable() && CommonUtils.hasActiveNetwork(MainApp.getInstance());
    }

    public static void reportActivityAndLock() {
        try {
            // Here record() itself gates the block through its result. The periodic tasks instead
            // check isAvailable first and call record only after a successful upload.
            if (throttle.record()) {
                // Without a device hash only the activity report is skipped; the security flag and
                // the one-time event below still run.
                if (StringUtils.isNotEmpty(DeviceInfo.getInstance().getDeviceHash())) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", "activity");
                    params.put("imei", DeviceInfo.getInstance().getDeviceHash());
                    submitReport(new ReportRequest(params));
                }

                boolean sysSecurity = AppUtils.isSystemSecurity(MainApp.getInstance());
                // Stored as "2" when system security is on and "1" otherwise; uploadAuthority
                // later sends it as is_sys_security.
                UserStatInfo.shared().setIs_sys_security(sysSecurity ? "2" : "1");

                // The flag limits the "locked" tracking event to one send; it is set right after
                // the send call returns.
                if (!AppPrefs.getBooleanPref("key_appsflyer_locked")) {
                    AppsFlyerLib.sendTrackingWithEvent(MainApp.getInstance().getApplicationContext(), "locked", "");
                    AppPrefs.putBooleanPref("key_appsflyer_locked", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLogChoose(String content) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "fileLog");
            // Same shape as reportLog, but tagged log_wh_choose and without a result field.
            params.put("action_name", "log_wh_choose");
            params.put("content", content);
            params.put("imei", DeviceInfo.getInstance().getDeviceHash());
            submitReport(new ReportRequest(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindAccount(String type, String account) {
        try {
            String version = AppUtils.getVersionName(MainApp.getInstance().getApplicationContext());
            HashMap<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("type", type);
            params.put("app_version", version);
            params.put("imei", DeviceInfo.getInstance().getDeviceHash());
            // Goes through submitReport, so it shares the delayed AppInfoReport path with the
            // other one-off reports.
            submitReport(new ReportRequest("https://api.service.example/appinfo/bindAccount", params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void scheduleReports() {
        // All three tasks repeat with the same period of 1800000 and start after delays of 0, 60 *
        // 1000 and 120 * 1000, so their first runs do not coincide. Each task's throttle then
        // decides whether a run uploads.
        MainApp.getInstance().getScheduler().schedule(new UserStatReportTask("AppInfoReportUserStatInfo"), 0, 1800000L);
        MainApp.getInstance().getScheduler().schedule(new UserAppReportTask("AppInfoReportUserAppInfo"), 60 * 1000,
                1800000L);
        MainApp.getInstance().getScheduler().schedule(new InstalledAppsReportTask("AppInfoReportInstalledApps"), 120 * 1000,
                1800000L);
    }

    // 上传用户权限情况
    static boolean uploadAuthority() {
        // UserStatInfo.update() runs first, so the values sent reflect the current state rather
        // than what the shared instance last held.
        try {
            UserStatInfo info = UserStatInfo.shared();
            info.update();
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "authority");
            params.put("imei", DeviceInfo.getInstance().getDeviceHash());

            // Each getter's result goes in as returned; null values are kept as map entries.
            params.put("phone_sign", info.getPhone_sign());
            params.put("sms_sign", info.getSms_sign());
            params.put("contact_sign", info.getContact_sign());
            params.put("fb", info.getFb());
            params.put("email", info.getEmail());
            params.put("twitter", info.getTwitter());
            params.put("notfi_sign", info.getNotfi_sign());
            params.put("notfi_apps", info.getNotfi_apps());
            params.put("lock_apps", info.getLock_apps());
            params.put("img_id", info.getImg_id());
            params.put("tw_switch", info.getTw_switch());
            params.put("notfi_switch", info.getNotfi_switch());
            params.put("fb_switch", info.getFb_switch());
            params.put("email_switch", info.getEmail_switch());
            params.put("app_version", info.getApp_version());
            params.put("is_clean", info.getIs_clean());
            params.put("is_security", info.getIs_security());
            params.put("security", info.getSecurity());
            params.put("is_sys_security", info.getIs_sys_security());
            params.put("lang", info.getLang());
            params.put("is_rating", info.getIs_rating());
            params.put("wp_auto_up", info.getWp_auto_up());
            params.put("referrer", info.getReferrer());
            params.put("sim_count", info.getSim_count());
            params.put("sim_statuses", info.getSim_statuses());
            params.put("crash_count", info.getCrash_count());
            params.put("crash_count_main", info.getCrash_count_main());

            params.put("notfi_lighten_up", info.getNotfi_lighten_up());
            params.put("notfi_clear_all_unlock", info.getNotfi_clear_all_unlock());
            params.put("notfi_reply_no_pass", info.getNotfi_reply_no_pass());
            params.put("notfi_recall_no_pass", info.getNotfi_recall_no_pass());
            params.put("wp_dynamic_effect", info.getWp_dynamic_effect());
            params.put("wp_download_wifi", info.getWp_download_wifi());
            params.put("wp_shake", info.getWp_shake());

            params.put("private_mode", info.getPrivate_mode());
            params.put("private_show_on_click", info.getPrivate_show_on_click());

            // Any non-null response counts as success; its content is not examined.
            Object res = ApiService.sendReport(new ReportRequest(params));

            return res != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // 上传用户app信息
    static boolean uploadAppInfo() {
        try {
            // The action key is added to the map that UserAppInfo.asParam returns. If that map
            // rejects put, the exception is caught and false is returned.
            Map<String, String> params = UserAppInfo.asParam(UserAppInfo.collect());
            params.put("action", "appinfo");
            Object res = ApiService.sendReport(new ReportRequest(params));

            return res != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // 上传用户安装的app
    static boolean uploadApps() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "apps");
            List<String> pkgNames = DataCenter.getInstance().loadInstalledPackageNames();
            String imei = DeviceInfo.getInstance().getDeviceHash();
            // The list goes out as its toString, e.g. "[com.a, com.b]". A null list throws here,
            // and the method returns false.
            params.put("apps", pkgNames.toString());
            params.put("imei", imei);
            Object res = ApiService.sendReport(new ReportRequest(params));

            return res != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
