/*
 * Drives the home screen and the screens it opens under Robolectric, and checks the rules behind
 * them: row labels and current choices, field checks on feedback, the checked language row,
 * removal of chosen apps from the notification and cleaner lists, and what the locker-removal
 * screen offers. Each test builds a fresh home activity through home(), clicks a row, and opens
 * the started intent with the helpers shared from HomeScreensTest. Prefs are written either before
 * a build or by a screen, and are read back later by the test or by a new build of the screen.
 */
package com.rendalia.lockscreen.home;

import static com.rendalia.lockscreen.home.HomeScreensTest.click;
import static com.rendalia.lockscreen.home.HomeScreensTest.open;
import static com.rendalia.lockscreen.home.HomeScreensTest.tapRow;
import static com.rendalia.lockscreen.Waiting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import unnamed.AppPrefs;
import unnamed.NotificationManager2;

/** The rules the home screen's jobs rest on: labels, checks, defaults and the paths that remove. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * The Robolectric application; its getString gives the localized labels the screens are
     * expected to show.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Building the home screen sends reports, so the stub server must be up before any test
        // builds one.
        StubServer.ensureStarted();
    }

    /**
     * Takes a new home activity through create, start and resume on each call, so it reads prefs
     * as they stand then; tests call it again to see a saved choice.
     */
    AppHomeActivity home() {
        return Robolectric.buildActivity(AppHomeActivity.class).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeRowsShowTitlesAndCurrentChoices() {
        // With automatic city off, the row joins the stored city and country name with a comma, so
        // Lyon and France give Lyon,France.
        AppPrefs.putBooleanPref("weather_city_automatic", false);
        AppPrefs.putStringPref("weather_city", "Lyon");
        AppPrefs.putStringPref("weather_country_name", "France");
        AppHomeActivity home = home();
        assertEquals("Lyon,France", text(home, R.id.tvWeatherLocationSelected));
        assertEquals(app.getString(R.string.lbl_follow_system), text(home, R.id.tvLanguageSelected));
        assertEquals(app.getString(R.string.password_withoutpassword),
                ((TextView) home.findViewById(R.id.layoutPassword).findViewById(R.id.txtItemSubtitle)).getText().toString());
        // Rows and titles are paired by index and must stay the same length, 17 each;
        // layoutSetting pairs with lbl_get_start, and btn_feedback shares lbl_feedback with
        // layoutFeedback.
        int[] rows = {R.id.layoutNotification, R.id.layoutPassword, R.id.layoutWallpaper, R.id.layoutWallpaperNew,
                R.id.layoutWeather, R.id.layoutLanguage, R.id.ll_cleaner_setting, R.id.layoutShare, R.id.layoutSetting,
                R.id.layoutRank, R.id.layoutUpdate, R.id.layoutFeedback, R.id.layoutUserAgreement, R.id.layoutPrivacy,
                R.id.cbNotificationPrivateMode, R.id.btn_like_us_facebook, R.id.btn_feedback};
        int[] titles = {R.string.lbl_notifications, R.string.lbl_password_setting, R.string.lbl_wallpaper,
                R.string.wall_paper_auto_change, R.string.lbl_weather, R.string.lbl_language, R.string.lbl_cleaner,
                R.string.lbl_share, R.string.lbl_get_start, R.string.lbl_rank, R.string.lbl_update, R.string.lbl_feedback,
                R.string.lbl_useragreement, R.string.lbl_privacy, R.string.lbl_notification_private_mode,
                R.string.lbl_like_us_facebook, R.string.lbl_feedback};
        for (int i = 0; i < rows.length; i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText collects any view under the row whose text contains the title,
            // ignoring case, so the title may sit in any child; the title is also the failure
            // message.
            home.findViewById(rows[i]).findViewsWithText(found, app.getString(titles[i]), View.FIND_VIEWS_WITH_TEXT);
            assertFalse(app.getString(titles[i]), found.isEmpty());
        }
        // The home screen's cleaner switch writes the cleaner's pref.
        ((CheckBox) home.findViewById(R.id.cbOpenCleaner)).performClick();
        // The default of true makes this read prove a write: had the click stored nothing, the
        // call would return true and the assertion would fail.
        assertFalse(AppPrefs.getBooleanPrefOr("cleaner.clean_ram_open", true));
    }

    @Test
    public void feedbackChecksItsFieldsAndCompletesTheEmail() throws Exception {
        // click presses the button and returns the intent it started; open builds the activity
        // that intent names.
        Activity feedback = open(click(home(), R.id.btn_feedback)).get();
        TextView email = feedback.findViewById(R.id.et_feedback_email);
        View send = feedback.findViewById(R.id.btn_feedback_send);
        email.setText("not-an-email");
        // A malformed address is refused with a toast.
        send.performClick();
        assertEquals(app.getString(R.string.email_format_error), ShadowToast.getTextOfLatestToast());
        email.setText("me@example.com");
        ((TextView) feedback.findViewById(R.id.et_feedback_content)).setText("   ");
        send.performClick();
        assertEquals(app.getString(R.string.content_check), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // Typing a partial host after the at sign in the focused field opens a popup listing the
        // hosts that match it.
        email.requestFocus();
        email.setText("me@gm");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView hosts = popup.getContentView().findViewById(R.id.listEmailHosts);
        assertEquals(2, hosts.getAdapter().getCount()); // gmail.com, gmx.com
        // Tapping the first host row replaces the partial host with the full one and closes the
        // popup.
        hosts.getAdapter().getView(0, null, hosts).performClick();
        assertEquals("me@gmail.com", email.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void languageRowsMarkTheChoiceAndAutoFollowsTheSystem() throws Exception {
        // The stored language name is shown as is on the home row; on the list it is the checked
        // row at index 4.
        AppPrefs.putStringPref("language", "Deutsch");
        AppHomeActivity home = home();
        assertEquals("Deutsch", text(home, R.id.tvLanguageSelected));
        Activity screen = open(click(home, R.id.layoutLanguage)).get();
        ListView list = screen.findViewById(R.id.list_languages);
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 4));
        // Row 0 is the follow-system choice; choosing it starts another activity, so the test
        // waits for that start before reading prefs.
        tapRow(list, 0);
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The automatic choice is stored as AUTO and language_changed is set; a fresh home then
        // shows the follow-system label rather than AUTO.
        assertEquals("AUTO", AppPrefs.getStringPref("language"));
        assertTrue(AppPrefs.getBooleanPref("language_changed"));
        assertEquals(app.getString(R.string.lbl_follow_system), text(home(), R.id.tvLanguageSelected));
    }

    /**
     * Builds the row's view anew from the adapter and reads its check box, so the result reflects
     * the adapter's data and no recycled view.
     */
    static boolean checked(ListView list, int row) {
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.chkLanguage)).isChecked();
    }

    @Test
    public void chosenAppsShowOnTopAndATapThereRemovesThem() throws Exception {
        // The same app is saved both as a notification receiver and as ignored by the cleaner, so
        // it appears on top of both lists.
        HomeScreensTest.install(HomeScreensTest.OTHER_APP, "Notes");
        NotificationManager2.getInstance().saveReceivedPackages(Collections.singletonList(HomeScreensTest.OTHER_APP));
        NotificationManager2.getInstance().saveCleanIgnoredPackages(Collections.singletonList(HomeScreensTest.OTHER_APP));
        AppHomeActivity home = home();

        ActivityController<Activity> settings = open(click(home, R.id.layoutNotification));
        GridView grid = settings.get().findViewById(R.id.grid_selected_apps);
        // The grid gets its adapter after setup, so the test polls until it is set.
        until(() -> grid.getAdapter() != null);
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.scroll_selected_apps).getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping the only chosen app removes it, which empties the chosen block and hides it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(View.GONE, settings.get().findViewById(R.id.scroll_selected_apps).getVisibility());
        // The stored choice is checked only after pause, once the screen has left the foreground.
        settings.pause();
        assertFalse(NotificationManager2.getInstance().shouldReceive(HomeScreensTest.OTHER_APP));

        Activity cleaner = open(click(home, R.id.ll_cleaner_setting)).get();
        ActivityController<Activity> ignore = open(click(cleaner, R.id.txt_ignore_clean_apps));
        GridView ignored = ignore.get().findViewById(R.id.grid_ignored_apps);
        until(() -> ignored.getAdapter() != null);
        // The header fills the {0} slot of the count label with the number of ignored apps, here
        // 1.
        assertEquals(app.getString(R.string.lbl_ignored_apps_count).replace("{0}", "1"),
                text(ignore.get(), R.id.txt_ignore_header));
        ignored.performItemClick(ignored.getAdapter().getView(0, null, ignored), 0, 0);
        ignore.pause();
        assertFalse(NotificationManager2.getInstance().isCleanIgnoredPackage(HomeScreensTest.OTHER_APP));
    }

    @Test
    public void removeScreenOffersTheSystemLockOrSaysNothingIsLeft() throws Exception {
        Activity init = open(click(home(), R.id.layoutSetting)).get();
        // No other locker installed: the row is done and leads nowhere.
        View done = init.findViewById(R.id.layoutCompatibility).findViewById(R.id.img_right);
        // With no other locker installed, the row's right image ends up with the selected
        // drawable; the test polls because that result appears only after setup.
        until(() -> done.getBackground() != null
                && shadowOf(done.getBackground()).getCreatedFromResId() == R.drawable.selected);
        assertFalse(init.findViewById(R.id.layoutCompatibility).hasOnClickListeners());

        // Opened directly with no other locker and no secure keyguard, the removal screen shows a
        // dialog instead.
        Activity remove = Robolectric.buildActivity(
                com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity.class).setup().get();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Once the keyguard is secure, the screen lists one row, and tapping it opens the system
        // screen for choosing a lock.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        Activity again = Robolectric.buildActivity(
                com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity.class).setup().get();
        ListView list = again.findViewById(R.id.list_remove_lockers);
        until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        tapRow(list, 0);
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals("com.android.settings.ChooseLockGeneric", settings.getComponent().getClassName());
    }
}
