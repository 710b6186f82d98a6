/*
 * Tests the update flow against StubServer. It covers the update row on the home screen, the
 * dialog offer, DownloadService saving the apk and starting the install, the scheduled check that
 * adds a card to the lock screen feed, the comparison with the installed version, and the branches
 * of CheckUpdateCallback. The helpers find the latest dialog by its title, skip started-service
 * intents until one of a given class, and open AppHomeActivity with the activities it started at
 * setup already drained. External storage is reported as mounted before each test.
 */
package unnamed;

import static com.rendalia.lockscreen.Waiting.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.downloadmanager.DownloadService;
import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The update check (every 2 h and from the home row), the offer, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Idles the main looper until get() gives a value (work runs on the app's executor threads). */
    static Dialog dialogTitled(String title) {
        // Returns the latest dialog only while it is showing and its title text matches, and
        // otherwise null. Given to until, it yields null until the offer is on screen.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.title);
        return t != null && d.isShowing() && title.equals(t.getText().toString()) ? d : null;
    }

    Intent startedService(Class<?> cls) {
        Intent i;
        // Intents of other services are skipped; the result is null once none is left.
        while ((i = shadowOf(app).getNextStartedService()) != null && !i.getComponent().getClassName().equals(cls.getName())) {
        }
        return i;
    }

    AppHomeActivity home() {
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        // Drains the activities started during setup, so a later getNextStartedActivity sees only
        // those a test starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    @Test
    public void updateRowOffersTheNewerVersion() throws Exception {
        AppHomeActivity home = home();
        home.findViewById(R.id.layoutUpdate).performClick();
        // The toast appears at once, while the check itself finishes later, which is why the
        // dialog is awaited.
        assertEquals(app.getString(R.string.lbl_checking_new_version), ShadowToast.getTextOfLatestToast());
        Dialog dialog = until(() -> dialogTitled(app.getString(R.string.lbl_update_msgbox_title)));
        assertEquals(app.getString(R.string.lbl_update_msgbox_msg1),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(!dialog.isShowing());
        // Accepting the offer starts DownloadService with the apk address, a notification id and a
        // target path ending in the package name.
        Intent service = startedService(DownloadService.class);
        assertEquals("http://updates.example/apk/update-100.apk", service.getStringExtra("url"));
        assertEquals(10010, service.getIntExtra("id", 0));
        assertTrue(service.getStringExtra("path").endsWith("/com.rendalia.lockbooster.apk"));
        assertEquals(app.getString(R.string.lbl_downloading_new_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheApkAndStartsTheInstall() throws Exception {
        // The offer of MainApp's check, taken up as the dialog and the guide card do.
        UpdateInfo info = until(() -> UpdateManager.getInstance().getUpdateInfo());
        AppHomeActivity.startUpdate(app, info);
        Intent start = startedService(DownloadService.class);
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        Intent install = until(() -> shadowOf(app).getNextStartedActivity());
        File apk = new File(start.getStringExtra("path"));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk must open as a zip and hold the entry the server packs, which shows the whole
        // file was saved.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("stub-update.txt"));
        }

        // A package the server does not have: the failure is told and the partial file removed.
        start.putExtra("url", "http://updates.example/apk/update-7.apk");
        // The same intent is reused, so its path points at the apk just saved, and that file must
        // be gone after the failed download.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        until(() -> app.getString(R.string.lbl_download_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** MainApp's 2 h check: the offer is kept, its version noted, and the lock screen's feed gets the card. */
    @Test
    public void scheduledCheckBringsTheUpdateCard() throws Exception {
        UpdateInfo info = until(() -> UpdateManager.getInstance().getUpdateInfo());
        assertEquals("100", info.version);
        assertTrue(AppPrefs.getStringPref("update.update_info").contains("update-100.apk"));
        // isAppUpgraded turns true once the offered version has been noted.
        assertTrue(AppPrefs.isAppUpgraded());
        // The three initial guides are marked as clicked before the lock.
        AppPrefs.putBooleanPref("guide.click_initial_notification_guide", true);
        AppPrefs.putBooleanPref("guide.click_initial_lock_guide", true);
        AppPrefs.putBooleanPref("guide.click_initial_started_guide", true);
        TopView top = ReportJobsTest.lock(app);
        until(() -> {
            for (MessageItem item : TopView.getMessageAdapter(top).getItems()) {
                // Waits for a feed item of type 7 whose sender is the UPDATE notification type.
                if (item.getType() == 7 && String.valueOf(NotificationTypes.UPDATE).equals(item.getSender())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The badge and the row compare the offered version with the installed one. */
    @Test
    public void sameVersionIsNoUpdate() throws Exception {
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // An installed versionCode equal to the offered "100" means no update, so the badge must
        // hide and the row must report no new version without a dialog.
        self.versionCode = 100;
        AppHomeActivity home = home();
        View badge = home.findViewById(R.id.layoutUpdate).findViewById(R.id.img_new_message);
        UpdateManager.getInstance().startScheduledCheck(); // the 2 h check comes round while home is open
        until(() -> badge.getVisibility() == View.INVISIBLE);
        home.findViewById(R.id.layoutUpdate).performClick();
        until(() -> app.getString(R.string.lbl_no_new_version).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialogTitled(app.getString(R.string.lbl_update_msgbox_title)));

        // With 99 installed, 100 is newer, so the next check must show the badge again.
        self.versionCode = 99;
        UpdateManager.getInstance().startScheduledCheck();
        until(() -> badge.getVisibility() == View.VISIBLE);
    }

    /** A forced update downloads at once, a store update opens the store, a bad reply or a failure says so. */
    @Test
    public void offerBranches() throws Exception {
        AppHomeActivity home = home();
        CheckUpdateCallback callback = new CheckUpdateCallback(new CheckUpdateClickListener(home));
        // forceupdate true starts the download at once, with no dialog.
        callback.onCheckComplete(JsonUtils.fromJson2(
                "{'version':'100','forceupdate':true,'downloadurl':'http://updates.example/apk/update-100.apk'}", UpdateInfo.class));
        assertEquals("http://updates.example/apk/update-100.apk", startedService(DownloadService.class).getStringExtra("url"));

        // from true shows the store message, and accepting it opens the store page instead of
        // downloading.
        callback.onCheckComplete(JsonUtils.fromJson2("{'version':'100','from':true}", UpdateInfo.class));
        Dialog dialog = dialogTitled(app.getString(R.string.lbl_update_msgbox_title));
        assertEquals(app.getString(R.string.lbl_update_msgbox_msg),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertNull(startedService(DownloadService.class));

        AppHomeActivity.setCheckingUpdate(home, true);
        // The checking flag is set as a tap on the row would set it; the reply "1.0.100" must be
        // answered with "no new version".
        callback.onCheckComplete(JsonUtils.fromJson2("{'version':'1.0.100'}", UpdateInfo.class));
        assertEquals(app.getString(R.string.lbl_no_new_version), ShadowToast.getTextOfLatestToast());
        // The check is over, so the next tap checks again.
        assertFalse(AppHomeActivity.isCheckingUpdate(home));
        // A failed check shows the network problem toast.
        callback.onCheckFail();
        assertEquals(app.getString(R.string.network_problem), ShadowToast.getTextOfLatestToast());
    }
}
