/*
 * Drives several older screens one after another in a single Robolectric test, checking that each
 * one opens and that its actions land where the program reads them. The about screen starts the
 * feedback activity and a download service, the advanced settings write preferences and pin
 * shortcuts, and the navigation slots swap and persist. The app chooser pre-checks the packages
 * passed to it, and the app search suggests matches. Asynchronous results are awaited by polling
 * with Waiting.until rather than with fixed sleeps.
 */
package com.rendalia.lockscreen.ui.activity;

import com.rendalia.lockscreen.Waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.appnav.ActivityAppSearch;
import com.rendalia.lockscreen.downloadmanager.DownloadService;
import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.receiver.DeviceReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;
import unnamed.AppEntry;
import unnamed.AppPrefs;

/** The screens from another version of the app, joined where the program has a place for them. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Test
    public void oldScreensOpenAndKeepTheirSettings() throws Exception {
        // Started before any screen is built, so the screens built below find it running.
        StubServer.ensureStarted();
        final Application app = RuntimeEnvironment.getApplication();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View version = about.findViewById(R.id.about_versioncode_container);
        assertEquals("Version 1.0", ((TextView) version.findViewById(R.id.title)).getText().toString());
        about.findViewById(R.id.about_feedback_container).performClick();
        // getNextStartedActivity pops the oldest recorded start, so this is the activity launched
        // by the feedback click; setup() of the about screen records no start of its own.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Set before the logo click, so the download it triggers is exercised with external
        // storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        about.findViewById(R.id.about_logo_container).performClick();
        // A one-element array lets the lambda record the intent it finds, because a lambda can
        // only capture effectively final locals.
        final Intent[] download = new Intent[1];
        Waiting.until(() -> {
            // Each poll scans every recorded service start and keeps the last DownloadService
            // intent; the wait ends as soon as one has been seen.
            for (Intent started : shadowOf(app).getAllStartedServices()) {
                if (DownloadService.class.getName().equals(started.getComponent().getClassName())) {
                    download[0] = started;
                }
            }
            return download[0] != null;
        });
        // 0 is the default returned when the extra is absent, so a download started without its id
        // fails here.
        assertEquals(10010, download[0].getIntExtra("id", 0));

        AdvancedSettingActivity advanced = Robolectric.buildActivity(AdvancedSettingActivity.class).setup().get();
        ((CheckBox) advanced.findViewById(R.id.music_checkbox)).setChecked(false);
        ((CheckBox) advanced.findViewById(R.id.time_format_checkbox)).setChecked(true);
        // Each fallback is the opposite of the expected value, so a checkbox toggle that writes
        // nothing fails the assertion.
        assertEquals(false, AppPrefs.getBooleanPrefOr("music.show_music", true));
        assertEquals(true, AppPrefs.getBooleanPrefOr("date.format_24_hour", false));
        // The settings icon and the one-tap lock are two shortcuts; each disables only its own button.
        advanced.findViewById(R.id.create_icon).performClick();
        assertFalse(advanced.findViewById(R.id.create_icon).isEnabled());
        assertTrue(advanced.findViewById(R.id.create_shortcut).isEnabled());
        // Registers DeviceReceiver as the active device admin before the one-tap lock shortcut is
        // requested.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, DeviceReceiver.class));
        advanced.findViewById(R.id.create_shortcut).performClick();
        assertFalse(advanced.findViewById(R.id.create_shortcut).isEnabled());
        // Each click pins one shortcut, giving two in total.
        assertEquals(2, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());

        final NavigationSettings slots = Robolectric.buildActivity(NavigationSettings.class).setup().get();
        // Polled because the slots fill asynchronously: five settings slots and four function
        // slots.
        Waiting.until(() -> slots.settingMap.size() == 5 && slots.functionMap.size() == 4);
        // The first two slot types are captured so the swap can be checked in both directions.
        int first = slots.settingMap.get(0).setting_type;
        final int second = slots.settingMap.get(1).setting_type;
        ViewGroup row = (ViewGroup) slots.findViewById(R.id.function_layout);
        // Clicking the second function slot opens a drop-down. Its third option is expected to
        // exchange the first two saved settings, so position 0 gets the old second type and
        // position 1 the old first.
        row.getChildAt(1).performClick();
        PopupWindow dropDown = shadowOf(app).getLatestPopupWindow();
        dropDown.getContentView().findViewById(R.id.thirdOptionLayout).performClick();
        Waiting.until(() -> {
            List<SettingsInfo> saved = SettingsInfo.getSettings(app, SettingsInfo.PREFKEY_SETTING_SWITCHER);
            return saved.size() == 5 && saved.get(0).setting_type == second;
        });
        assertEquals(first, SettingsInfo.getSettings(app, SettingsInfo.PREFKEY_SETTING_SWITCHER).get(1).setting_type);

        // The chooser receives this app's package in the appsChoosed list extra, so this app's row
        // should come up already checked.
        final AppChooseActivity chooser = Robolectric.buildActivity(AppChooseActivity.class, new Intent().putStringArrayListExtra(
                "appsChoosed", new ArrayList<String>(Collections.singletonList(app.getPackageName())))).setup().get();
        Waiting.until(() -> chooser.listView.getAdapter() != null);
        // Item 0 is the app's label as a string, and isItemChecked confirms the preselection taken
        // from the extra.
        assertEquals("Lock Booster", chooser.listView.getAdapter().getItem(0));
        assertTrue(chooser.listView.isItemChecked(0));

        ActivityAppSearch search = Robolectric.buildActivity(ActivityAppSearch.class).setup().get();
        ((EditText) search.findViewById(R.id.editTxt)).setText("boost");
        // Typing into the search field opens a popup of suggestions, and its first entry must be
        // this app's package.
        ListView tips = (ListView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listEmailApps);
        assertEquals(app.getPackageName(), ((AppEntry) tips.getAdapter().getItem(0)).packageName);
    }
}
