/*
 * Exercises the wallpaper gallery reached from the home screen. openGallery builds the home
 * activity, clicks its wallpaper row, builds WallPaperConfigActivity from the intent that click
 * recorded, and waits for the list to fill. slot reads single paper views out of list rows by
 * rebinding them through the adapter. received reads the log in which the stub server records the
 * reports it got. One test checks that tapping an online paper downloads it, applies it and
 * reports it; the other turns auto change off, deletes a local file, and checks the selection and
 * the clearing of the current wallpaper on pause.
 */
package com.rendalia.lockscreen.wallpaper;

import com.rendalia.lockscreen.Waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.StubServer;
import unnamed.WallPaperHelper;
import unnamed.WallPaperHelper2;

/** The wallpaper gallery, opened from the home screen's wallpaper row. */
@RunWith(RobolectricTestRunner.class)
public class WallPaperGalleryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Runs before each test, because the gallery's online rows come from the stub server.
        StubServer.ensureStarted();
    }

    private ActivityController<WallPaperConfigActivity> openGallery() throws InterruptedException {
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        home.findViewById(R.id.layoutWallpaperNew).performClick();
        // Built from the intent the click recorded rather than a fresh one, so the gallery
        // receives whatever extras the home screen set.
        ActivityController<WallPaperConfigActivity> gallery = Robolectric.buildActivity(WallPaperConfigActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ListView list = gallery.get().findViewById(R.id.lvWallPaper);
        // header, "local" title, the add row, "online" title, two rows of the bundled paper and the server's four
        Waiting.until(() -> list.getAdapter().getCount() == 6);
        return gallery;
    }

    /** Slot i of list row position, bound as the list shows it. */
    private static WallPaperView slot(WallPaperConfigActivity gallery, int position, int i) {
        ListView list = gallery.findViewById(R.id.lvWallPaper);
        // getView with a null convertView inflates and binds a new row, so the slot reflects the
        // adapter's current data rather than a cached on-screen view.
        return ((WallPaperListItemView) list.getAdapter().getView(position, null, list)).wallPaperViews.get(i);
    }

    /** The reports the server replacement received. */
    private static String received() {
        try {
            // The log is read whole on each call, so polling sees reports appended since the last
            // read; an unreadable log becomes an AssertionError.
            return new String(Files.readAllBytes(Paths.get("target", "stub-server", "received.log")), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tappedPaperIsDownloadedReportedAndPutOnTheLockScreen() throws Exception {
        WallPaperConfigActivity gallery = openGallery().get();
        // The test treats slot 1 of row 4 as the list's first online paper, which is not
        // downloaded yet and so shows the download icon.
        WallPaperView paper = slot(gallery, 4, 1);
        assertEquals(View.VISIBLE, paper.findViewById(R.id.imgViewDownload).getVisibility());
        // fetchList runs the prepare service and parses the stored list, giving the url behind
        // that slot.
        String url = WallPaperServiceTest.fetchList().papers.get(0).thumburl;

        paper.wallPaperImage.performClick();
        String file = WallPaperHelper2.getImagePath(app, url);
        // The current url is polled because it changes only after the paper is in place. The
        // current wallpaper must then be the path derived from that url.
        Waiting.until(() -> url.equals(WallPaperHelper.getCurrentFileUrl(app)));
        assertEquals(file, WallPaperHelper2.getCurrentWallpaper(app));
        // The row is rebound through the adapter, so the selected badge reflects saved state
        // rather than the view that was clicked.
        assertEquals(View.VISIBLE, slot(gallery, 4, 1).findViewById(R.id.imgViewSelected).getVisibility());
        // Two reports are expected, as JSON with the url as id: a success report for the download
        // and a select report for the choice.
        Waiting.until(() -> received().contains("{\"action\":\"success\",\"id\":\"" + url + "\"}"));
        assertTrue(received().contains("{\"action\":\"select\",\"id\":\"" + url + "\"}"));
    }

    @Test
    public void withoutAutoChangeTheSelectedPapersTakeTurnsAndLocalOnesCanBeDeleted() throws Exception {
        File local = new File(WallPaperHelper2.getLocalDir(app), "1.jpg");
        // A one-byte file in the local directory gives the local section a paper to delete.
        Files.write(local.toPath(), new byte[] {1});
        ActivityController<WallPaperConfigActivity> controller = openGallery();
        WallPaperConfigActivity gallery = controller.get();
        ListView list = gallery.findViewById(R.id.lvWallPaper);
        // The auto change checkbox sits in the header row at position 0. Idling the main looper
        // for 250 ms lets delayed handling of the click run before the setting is read.
        CheckBox autoChange = list.getAdapter().getView(0, null, list).findViewById(R.id.cbAutoChange);
        autoChange.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(WallPaperHelper2.isAutoChangeEnabled(app));

        // Deleting the local paper in slot 1 of row 2 needs the confirmation dialog's positive
        // button. Afterwards the file is gone and the slot becomes invisible.
        slot(gallery, 2, 1).findViewById(R.id.imgViewDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertFalse(local.exists());
        assertEquals(View.INVISIBLE, slot(gallery, 2, 1).getVisibility());

        slot(gallery, 4, 1).wallPaperImage.performClick();
        String file = WallPaperHelper2.getImagePath(app, WallPaperServiceTest.fetchList().papers.get(0).thumburl);
        Waiting.until(() -> file.equals(WallPaperHelper2.getCurrentWallpaper(app)));
        assertTrue(WallPaperConfigActivity.isSelected(gallery, file));
        // With auto change off, this second tap adds to the selection instead of replacing it,
        // giving two selected entries.
        slot(gallery, 4, 0).wallPaperImage.performClick();
        assertEquals(2, WallPaperHelper2.getSelectedList(app).size());
        // Pausing the gallery is expected to clear the current wallpaper, so the wait ends on an
        // empty path.
        controller.pause();
        Waiting.until(() -> WallPaperHelper2.getCurrentWallpaper(app).isEmpty());
    }
}
