/*
 * Boots the app under Robolectric and checks what the start leaves behind. The Application must be
 * MainApp, and its message manager must hold a handler of the expected class at each checked
 * index. An observer must be registered on the SMS content URI. The launcher intent must resolve
 * to AppHomeActivity, whose window comes up shown.
 */
package com.rendalia.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdMessageHandler;
import unnamed.CallMessageHandler;
import unnamed.GuideMessageHandler;
import unnamed.MessageManager;
import unnamed.NotificationMessageHandler;
import unnamed.RemoteNotificationHandler;
import unnamed.SmsContract;
import unnamed.SmsMessageHandler;

import stubs.server.StubServer;

/** The app starts as Android starts it: MainApp from the manifest, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromTheManifest() throws Exception {
        // StubServer is started first so it is already up when the app's start code runs.
        StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApp);

        // Only indices 0, 1 and 5 to 8 are asserted; 2 to 4 are left unchecked.
        MessageManager messages = MainApp.getInstance().getMessageManager();
        assertTrue(messages.getHandler(0) instanceof SmsMessageHandler);
        assertTrue(messages.getHandler(1) instanceof CallMessageHandler);
        assertTrue(messages.getHandler(5) instanceof NotificationMessageHandler);
        assertTrue(messages.getHandler(6) instanceof AdMessageHandler);
        assertTrue(messages.getHandler(7) instanceof GuideMessageHandler);
        assertTrue(messages.getHandler(8) instanceof RemoteNotificationHandler);
        assertFalse(shadowOf(app.getContentResolver()).getContentObservers(SmsContract.smsUri).isEmpty());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppHomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so a shown decor view means
        // the screen reached the foreground.
        Activity home = Robolectric.buildActivity(AppHomeActivity.class, launch).setup().get();
        assertTrue(home.getWindow().getDecorView().isShown());
    }
}
