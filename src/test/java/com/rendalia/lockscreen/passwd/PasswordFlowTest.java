/*
 * Robolectric tests for setting, changing, clearing and verifying a pattern lock (type 10) and a
 * PIN lock (type 11). They run through the home screen row, PasswordMainSettingActivity,
 * PasswordActivity and the lock screen's PasswordContainer, and read the saved state back through
 * LockModeHelper, PatternStorage and PinCodeChecker. open builds whichever activity an intent
 * names, and next follows the last activity a screen started. start launches PasswordActivity
 * through its own start method with an action and a type; these tests use action 4 to set, 2 to
 * change, 1 to clear and 3 to verify. draw and enter send touches to the pattern view and the
 * keypad, and idle advances the main looper so hint resets and lockout countdowns can elapse.
 */
package com.rendalia.lockscreen.passwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.locker.PasswordContainer;
import com.rendalia.lockscreen.passwd.pattern.PatternView;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import unnamed.LockModeHelper;
import unnamed.PatternStorage;
import unnamed.PinCodeChecker;

/** Passwords: the home screen's row, the settings screen, PasswordActivity and the lock screen's container. */
@RunWith(RobolectricTestRunner.class)
public class PasswordFlowTest {

    /**
     * Indexed by the digit pressed: KEYS[d] is the key for digit d, and index 10 is the delete
     * key.
     */
    private static final int[] KEYS = {R.id.pinCode0, R.id.pinCode1, R.id.pinCode2, R.id.pinCode3,
            R.id.pinCode4, R.id.pinCode5, R.id.pinCode6, R.id.pinCode7, R.id.pinCode8, R.id.pinCode9, R.id.pinCode10};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.ensureStarted();
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name its component explicitly. The named class must be an Activity,
        // otherwise asSubclass throws. setup runs create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the screen started nothing.
        assertNotNull(intent);
        return open(intent);
    }

    private static Intent startIntent(int action, int type) {
        // PasswordActivity.start needs an activity to launch from, so a settings screen is built
        // to call it, and the intent it started is returned without being opened.
        Activity from = Robolectric.buildActivity(PasswordMainSettingActivity.class).setup().get();
        PasswordActivity.start(from, action, type);
        return shadowOf(from).getNextStartedActivity();
    }

    private static Activity start(int action, int type) throws Exception {
        return open(startIntent(action, type));
    }

    private Vibrator vibrator() {
        return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The coordinates are local to v. The event is recycled once dispatch returns.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Draws through the given cells (row-major index) on the screen's pattern view. */
    private static void draw(View root, int... cells) {
        PatternView p = root.findViewById(R.id.patternView);
        // The pattern view is split into a 3 x 3 grid, using its width for both axes.
        float w = p.getWidth() / 3f;
        for (int i = 0; i < cells.length; i++) {
            // Cell c lies at column c % 3 and row c / 3 and is touched at its centre. For example,
            // cell 5 is at (2.5w, 1.5w). The first cell gets DOWN and the rest get MOVE.
            touch(p, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * w);
        }
        // UP ends the drawing; its position is not used as a cell.
        touch(p, MotionEvent.ACTION_UP, 1, 1);
        // Lets the view's handling after the drawing run before the caller asserts.
        idle(400);
    }

    /** Presses and releases the PIN keys of the screen's keypad (10 deletes), where the window shows them. */
    private static void enter(View root, int... digits) {
        for (int d : digits) {
            View key = root.findViewById(KEYS[d]);
            int[] at = new int[2];
            // The key's window position is used because the touches go to root and must find the
            // key through the view tree.
            key.getLocationInWindow(at);
            touch(root, MotionEvent.ACTION_DOWN, at[0] + key.getWidth() / 2f, at[1] + key.getHeight() / 2f);
            touch(root, MotionEvent.ACTION_UP, at[0] + key.getWidth() / 2f, at[1] + key.getHeight() / 2f);
        }
        idle(300);
    }

    private static String hint(Activity a, int viewId) {
        // The hint is looked up inside the given password or PIN container.
        return ((TextView) a.findViewById(viewId).findViewById(R.id.txtPasswordHint)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(300);
    }

    @Test
    public void homeRowVerifiesThePasswordBeforeTheSettings() throws Exception {
        // Saves PIN 1 9 9 0, so the home row must ask for it before it shows the settings.
        LockModeHelper.savePassword(11, Arrays.asList(1, 9, 9, 0), app);
        Activity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        home.findViewById(R.id.layoutPassword).performClick();
        Intent verify = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity pw = open(verify);
        // In verify mode the bottom bar (the confirm buttons) is hidden.
        assertEquals(View.GONE, pw.findViewById(R.id.layoutBottom).getVisibility());
        assertEquals(app.getString(R.string.pattern_lbs_pin_lock), hint(pw, R.id.pinCodeView));

        enter(pw.getWindow().getDecorView(), 1, 9, 9, 0);
        // The right PIN finishes the screen with RESULT_OK as soon as the fourth digit is entered,
        // with no confirm click.
        assertTrue(pw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pw).getResultCode());
        // The result is handed back to the home screen, which then starts the settings screen.
        shadowOf(home).receiveResult(verify, Activity.RESULT_OK, shadowOf(pw).getResultIntent());
        assertTrue(next(home) instanceof PasswordMainSettingActivity);
    }

    @Test
    public void settingsScreenRows() throws Exception {
        Activity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        home.findViewById(R.id.layoutPassword).performClick();
        // With no password saved in this test, the row opens the settings directly.
        Activity settings = next(home);
        View none = settings.findViewById(R.id.layoutWithOutPassword);
        assertEquals(View.VISIBLE, none.findViewById(R.id.imgViewChecked).getVisibility());
        // The system-lock row stays hidden while the keyguard is not secure.
        assertEquals(View.GONE, settings.findViewById(R.id.layoutSystemClock).getVisibility());

        settings.findViewById(R.id.layoutPattern).performClick();
        Intent i = shadowOf(settings).getNextStartedActivity();
        // The pattern row asks PasswordActivity for action 4 with type 10; the PIN row asks for
        // type 11.
        assertEquals(4, i.getIntExtra("ACTION_KEY", 0));
        assertEquals(10, i.getIntExtra("PASSWORD_TYPE_KEY", 0));
        settings.findViewById(R.id.layoutPinCode).performClick();
        assertEquals(11, shadowOf(settings).getNextStartedActivity().getIntExtra("PASSWORD_TYPE_KEY", 0));

        // Turns vibration off, so the key press that follows must not vibrate.
        settings.findViewById(R.id.chkItem).performClick();
        assertFalse(LockModeHelper.isVibrateEnabled(app));
        settings.findViewById(R.id.layoutPinCode).performClick();
        enter(next(settings).getWindow().getDecorView(), 3);
        assertEquals(0, shadowOf(vibrator()).getMilliseconds());

        LockModeHelper.savePassword(10, PatternStorage.parse("0,4,8,7"), app);
        // The no-password row clears the saved pattern and closes the settings.
        none.performClick();
        assertFalse(LockModeHelper.hasPassword(app));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void systemLockRowOpensSettingsWithTheGuide() throws Exception {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        Activity settings = Robolectric.buildActivity(PasswordMainSettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.layoutSystemClock);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals("com.android.settings.ChooseLockGeneric",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The guide activity starts 600 ms after the system settings open.
        idle(600);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemSettingGuideActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void setsPatternByDrawingItTwice() throws Exception {
        Activity settings = Robolectric.buildActivity(PasswordMainSettingActivity.class).setup().get();
        settings.findViewById(R.id.layoutPattern).performClick();
        Activity pw = next(settings);
        View root = pw.getWindow().getDecorView();
        assertEquals(app.getString(R.string.pattern_lbs_draw_new_pattern), hint(pw, R.id.passwordView));
        // The drawing through 0, 2 and 5 is taken as 0,1,2,5. It is accepted even though three
        // cells are refused elsewhere, and the second drawing, 0,1,2,5, matches it.
        draw(root, 0, 2, 5);
        click(pw, R.id.btnConfirm);
        assertEquals(app.getString(R.string.pattern_lbs_draw_pattern_again), hint(pw, R.id.passwordView));
        draw(root, 0, 1, 2, 5);
        click(pw, R.id.btnConfirm);
        assertEquals("0,1,2,5", PatternStorage.loadPasswordString(app));
        assertEquals(10, LockModeHelper.getLockMode(app));
        assertEquals(app.getString(R.string.pattern_lbs_set_success), ShadowToast.getTextOfLatestToast());
        assertTrue(pw.isFinishing());
    }

    @Test
    public void setsPinByEnteringItTwice() throws Exception {
        Activity settings = Robolectric.buildActivity(PasswordMainSettingActivity.class).setup().get();
        settings.findViewById(R.id.layoutPinCode).performClick();
        Activity pw = next(settings);
        View root = pw.getWindow().getDecorView();
        assertEquals(app.getString(R.string.pattern_lbs_enter_new_pin), hint(pw, R.id.pinCodeView));
        // Key 10 deletes the 9, so the PIN entered is 2 5 8 0, which is what the second entry
        // repeats.
        enter(root, 2, 5, 9, 10, 8, 0);
        // With vibration on, the last key press vibrates for 50 ms.
        assertEquals(50, shadowOf(vibrator()).getMilliseconds());
        click(pw, R.id.btnConfirm);
        assertEquals(app.getString(R.string.pattern_lbs_enter_pin_again), hint(pw, R.id.pinCodeView));
        enter(root, 2, 5, 8, 0);
        click(pw, R.id.btnConfirm);
        assertTrue(PinCodeChecker.checkPassword(app, Arrays.asList(2, 5, 8, 0)));
        assertEquals(11, LockModeHelper.getLockMode(app));
        assertTrue(pw.isFinishing());
    }

    @Test
    public void changesThePattern() throws Exception {
        LockModeHelper.savePassword(10, PatternStorage.parse("0,1,2,5"), app);
        Activity pw = start(2, 10);
        View root = pw.getWindow().getDecorView();
        // The saved pattern is asked first; a wrong one changes nothing.
        assertEquals(app.getString(R.string.pattern_lbs_confirm_saved_pattern), hint(pw, R.id.passwordView));
        // A wrong pattern leaves the stored pattern unchanged.
        draw(root, 6, 7, 8, 5);
        assertEquals("0,1,2,5", PatternStorage.loadPasswordString(app));
        // A second passes so the error hint can clear before the next drawing.
        idle(1000);
        // The right pattern unlocks the change. 6,7,8,5 is then drawn once, confirmed, drawn again
        // and confirmed.
        draw(root, 0, 1, 2, 5);
        draw(root, 6, 7, 8, 5);
        click(pw, R.id.btnConfirm);
        draw(root, 6, 7, 8, 5);
        click(pw, R.id.btnConfirm);
        assertEquals("6,7,8,5", PatternStorage.loadPasswordString(app));
        assertEquals(app.getString(R.string.pattern_lbs_change_success), ShadowToast.getTextOfLatestToast());
        assertTrue(pw.isFinishing());
    }

    @Test
    public void clearsThePinAfterTheRightOne() throws Exception {
        LockModeHelper.savePassword(11, Arrays.asList(4, 3, 2, 1), app);
        Activity pw = start(1, 11);
        View root = pw.getWindow().getDecorView();
        assertEquals(app.getString(R.string.pattern_lbs_confirm_saved_pattern), hint(pw, R.id.pinCodeView));
        // Wrong PIN: a mismatch hint, and the PIN stays saved.
        enter(root, 1, 2, 3, 4);
        assertEquals(app.getString(R.string.pattern_lbs_pin_not_match), hint(pw, R.id.pinCodeView));
        assertTrue(LockModeHelper.hasPassword(app));
        idle(1000);
        // The right PIN clears the lock at once, with no confirm click.
        enter(root, 4, 3, 2, 1);
        assertFalse(LockModeHelper.hasPassword(app));
        assertEquals(app.getString(R.string.pattern_lbs_clear_success), ShadowToast.getTextOfLatestToast());
        assertTrue(pw.isFinishing());
    }

    @Test
    public void tooShortAndMismatchedEntriesAreRefused() throws Exception {
        Activity pw = start(4, 10);
        View root = pw.getWindow().getDecorView();
        draw(root, 0, 1, 2);
        click(pw, R.id.btnConfirm);
        assertEquals(app.getString(R.string.pattern_lbs_at_least_4pattern), hint(pw, R.id.passwordView));
        // After a drawing that is too short, confirm stays disabled.
        assertFalse(pw.findViewById(R.id.btnConfirm).isEnabled());

        draw(root, 0, 1, 2, 5);
        click(pw, R.id.btnConfirm);
        // A second drawing that differs from the first is refused, and nothing is saved.
        draw(root, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.pattern_lbs_pattern_not_match_draw_new_one), hint(pw, R.id.passwordView));
        assertFalse(pw.findViewById(R.id.btnConfirm).isEnabled());
        assertFalse(LockModeHelper.hasPassword(app));
    }

    @Test
    public void fiveWrongTriesLockInputForSixtySeconds() throws Exception {
        LockModeHelper.savePassword(10, PatternStorage.parse("0,1,2,5"), app);
        Intent verify = startIntent(3, 10);
        // Built through a controller so this first screen can be destroyed later.
        ActivityController<PasswordActivity> first = Robolectric.buildActivity(PasswordActivity.class, verify).setup();
        for (int i = 0; i < 5; i++) {
            // The lock hint shows only before the first wrong try; every try after that shows the
            // mismatch hint.
            assertEquals(i == 0 ? app.getString(R.string.pattern_lbs_pattern_lock)
                    : app.getString(R.string.pattern_lbs_pattern_not_match), hint(first.get(), R.id.passwordView));
            draw(first.get().getWindow().getDecorView(), 6, 7, 8, 5);
            idle(1000);
        }
        String wait = app.getString(R.string.pattern_lbs_try_again_in_seconds);
        // After the fifth wrong try and one second of idle, the countdown reads 59 where the
        // string says 60.
        assertEquals(wait.replace("60", "59"), hint(first.get(), R.id.passwordView));
        first.pause().stop().destroy();

        // A new screen from the same intent is still locked, so the lockout outlives the activity
        // that counted the tries.
        Activity pw = open(verify);
        View root = pw.getWindow().getDecorView();
        idle(30000);
        draw(root, 0, 1, 2, 5);
        // Thirty seconds into the lockout, even the right pattern does not finish the screen.
        assertFalse(pw.isFinishing());
        idle(30000);
        // After 60 s in all the lock hint is back, and the right pattern finishes the screen.
        assertEquals(app.getString(R.string.pattern_lbs_pattern_lock), hint(pw, R.id.passwordView));
        draw(root, 0, 1, 2, 5);
        assertTrue(pw.isFinishing());
    }

    @Test
    public void lockScreenContainerPicksTheViewAndUnlocksOnTheRightEntry() throws Exception {
        LockModeHelper.savePassword(10, PatternStorage.parse("2,4,6,7"), app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordContainer container = new PasswordContainer(host);
        host.setContentView(container);
        // Gives the container's work after attaching time to run before the views are checked.
        idle(10);
        // A saved pattern shows the pattern view and hides the PIN view.
        assertEquals(View.VISIBLE, container.findViewById(R.id.passwordView).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.pinCodeView).getVisibility());
        boolean[] unlocked = {false};
        container.setOnPasswordSuccessListener(() -> unlocked[0] = true);
        View root = host.getWindow().getDecorView();
        draw(root, 0, 1, 2, 5);
        assertFalse(unlocked[0]);
        // One second passes after the wrong drawing before the right one is drawn.
        idle(1000);
        draw(root, 2, 4, 6, 7);
        assertTrue(unlocked[0]);

        LockModeHelper.savePassword(11, Arrays.asList(7, 7, 0, 1), app);
        unlocked[0] = false;
        // The listener is set before the container is attached again and picks the PIN view.
        container.setOnPasswordSuccessListener(() -> unlocked[0] = true);
        // Replacing and then restoring the content view detaches and reattaches the container,
        // which makes it read the saved lock mode again.
        host.setContentView(new View(host));
        host.setContentView(container);
        idle(10);
        assertEquals(View.VISIBLE, container.findViewById(R.id.pinCodeView).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.passwordView).getVisibility());
        // The keypad is reached through the host window's decor view, where the container now
        // sits.
        enter(root, 7, 7, 0, 1);
        assertTrue(unlocked[0]);
    }
}
