/*
 * Loads the lock-screen background, keeps a full-size and a blurred copy, and tells registered
 * listeners when it changes. loadBackground and loadBackgroundResource decode the image on the
 * calling thread, shrink and blur it, and measure brightness with computePalette. They then post
 * an ApplyStateRunnable to the handler, so the new state is applied on the thread that built this
 * manager. The class also caches three asset typefaces, maps week-day and month indices to string
 * resources, and hands out TopView instances. On API 22 and later it creates a new TopView per
 * call; on older versions it keeps a single cached one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.locker.TopView;
import com.jerome.bitmapcache.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackgroundManager {
    /**
     * Eight entries, so getWeekDayName accepts indices 0 to 7.
     */
    private static final int[] weekDayIds = new int[] {
            R.string.week_day_0, R.string.week_day_1, R.string.week_day_2,
            R.string.week_day_3, R.string.week_day_4, R.string.week_day_5,
            R.string.week_day_6, R.string.week_day_7
    };
    /**
     * Thirteen entries; getMonthName adds one to its argument before indexing, so arguments run
     * from -1 to 11.
     */
    private static final int[] monthIds = new int[] {
            R.string.month_0,
            R.string.month_1, R.string.month_2, R.string.month_3,
            R.string.month_4, R.string.month_5, R.string.month_6,
            R.string.month_7, R.string.month_8, R.string.month_9,
            R.string.month_10, R.string.month_11, R.string.month_12
    };

    /**
     * Full-size decoded image; loadDefaultBackground loads a new one only while this is null.
     */
    Bitmap background;
    int counter = 0;
    /**
     * Bound in the constructor; every ApplyStateRunnable and ItemsDispatchTask this class creates
     * is posted here.
     */
    private Handler handler;
    Bitmap blurredBackground;
    BitmapDrawable backgroundDrawable;
    BitmapDrawable blurredDrawable;
    List<BackgroundListener> listeners;
    TopView topView;
    /**
     * Stays null until something assigns it, and isLightBackground returns false while it is null.
     */
    Offsets palette = null;
    final Context context;
    /**
     * Null until initBackgroundHelper runs.
     */
    AppIconCache backgroundHelper;
    static final Logger logger = LoggerFactory.getLogger("ResMgr");
    Typeface robotoThinTypeface;
    Typeface helveticaLightTypeface;
    Typeface helveticaThinTypeface;

    public BackgroundManager(Context context) {
        this.context = context;
        // The no-argument Handler attaches to the constructing thread's Looper, so the constructor
        // must run on a thread that has one.
        handler = new Handler();
    }

    public Bitmap getBlurredBackground() {
        return blurredBackground;
    }

    /**
     * Returns the application's own instance rather than keeping a static one here.
     */
    public static BackgroundManager getInstance() {
        return MainApp.getInstance().getBackgroundManager();
    }

    public Typeface getRobotoThinTypeface() {
        // Loaded lazily and cached. Typeface.DEFAULT is cached as well when loading fails, so a
        // failed asset is not tried again.
        if (robotoThinTypeface == null) {
            try {
                robotoThinTypeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Thin.ttf");
            } catch (Exception e) {
                e.printStackTrace();
                robotoThinTypeface = Typeface.DEFAULT;
            }
        }
        return robotoThinTypeface;
    }

    public BitmapDrawable getBackgroundDrawable() {
        // Each call wraps the current background bitmap in a new drawable, and every such drawable
        // shares that bitmap.
        return new ScaledBitmapDrawable(context.getResources(), background);
    }

    /**
     * Runs on the caller's thread in registration order, and does nothing when no listener has
     * ever been added.
     */
    final void notifyListeners() {
        if (listeners != null) {
            for (BackgroundListener listener : listeners) {
                listener.onBackgroundChanged();
            }
        }
    }

    /**
     * Tells the listeners again, on the handler thread, about the current background.
     */
    public final void refreshBackground() {
        handler.post(new ItemsDispatchTask(this));
    }

    /**
     * Returns the mean brightness of the first, middle and last third of the pixel array in top,
     * right and bottom, and their mean in left. A null bitmap gives null.
     */
    public static Offsets computePalette(Bitmap bp) {
        final ExecutionTimer timer = new ExecutionTimer();
        final Offsets offsets = new Offsets();
        if (bp != null) {
            final int bpWidth = bp.getWidth();
            final int bpHeight = bp.getHeight();
            // Holds one int per pixel, which is why callers pass the quarter-size copy. A
            // 1080x1920 photo becomes 270x480, which is 129600 ints.
            final int[] pixels = new int[bpWidth * bpHeight];
            bp.getPixels(pixels, 0, bpWidth, 0, 0, bpWidth, bpHeight);
            long sums = 0;
            // j carries over between the three loops, so each loop continues where the previous
            // one stopped. For 129600 pixels the loops cover 0 to 43199, 43200 to 86399 and 86400
            // to 129599.
            int i = 1 * pixels.length / 3;
            int j = 0;
            int pixel;
            for (; j < i; j++) {
                pixel = pixels[j];
                // Brightness is the integer mean of blue, red and green, and alpha is ignored. For
                // 0xFF3060C0 this is (192 + 48 + 96) / 3 = 112.
                sums += (((pixel & 0x000000FF) >> 0) + ((pixel & 0x00FF0000) >> 16) + ((pixel & 0x0000FF00) >> 8)) / 3;
            }
            // Pixels are in row-major order, so the first third is the top rows; in a 270x480
            // bitmap that is the first 160 rows.
            offsets.top = (int) (sums / (pixels.length / 3));
            sums = 0;
            i = 2 * pixels.length / 3;
            for (; j < i; j++) {
                pixel = pixels[j];
                sums += (((pixel & 0x000000FF) >> 0) + ((pixel & 0x00FF0000) >> 16) + ((pixel & 0x0000FF00) >> 8)) / 3;
            }
            offsets.right = (int) (sums / (pixels.length / 3));
            sums = 0;
            i = 3 * pixels.length / 3;
            for (; j < i; j++) {
                pixel = pixels[j];
                sums += (((pixel & 0x000000FF) >> 0) + ((pixel & 0x00FF0000) >> 16) + ((pixel & 0x0000FF00) >> 8)) / 3;
            }
            offsets.bottom = (int) (sums / (pixels.length / 3));
            offsets.left = (offsets.top + offsets.right + offsets.bottom) / 3;
            timer.logElapsed();
            return offsets;
        }
        return null;
    }

    /**
     * Out-of-memory errors are caught as well as exceptions, so callers receive null instead of a
     * crash.
     */
    TopView createTopView() {
        try {
            logger.info("createTopView");
            return new TopView(MainApp.getInstance());
        } catch (Exception e) {
            logger.warn("createTopView", e);
        } catch (OutOfMemoryError e) {
            logger.warn("createTopView OutOfMemoryError", e);
        }
        return null;
    }

    public String getWeekDayName(final int id) {
        // The index is not range-checked, so a value outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException.
        return context.getString(weekDayIds[id]);
    }

    public AppIconCache getBackgroundHelper() {
        return backgroundHelper;
    }

    /**
     * Uses the current wallpaper path when it is non-empty and the bundled lock drawable
     * otherwise. Nothing happens once a background exists.
     */
    public void loadDefaultBackground() {
        if (background == null) {
            String currentWallpaper = WallPaperHelper2.getCurrentWallpaper(context);
            if (currentWallpaper != null && !currentWallpaper.isEmpty()) {
                loadBackground(currentWallpaper);
            } else {
                loadBackgroundResource(R.drawable.lock);
            }
        }
    }

    /**
     * Creates the list on first use and ignores a listener that is already registered.
     */
    public void addListener(BackgroundListener backgroundListener) {
        if (listeners == null) {
            listeners = new ArrayList<BackgroundListener>();
        }
        if (!listeners.contains(backgroundListener)) {
            listeners.add(backgroundListener);
        }
    }

    boolean isAtLeastLollipopMr1() {
        return Build.VERSION.SDK_INT >= 22;
    }

    /**
     * Follows the same pipeline as loadBackground but decodes a drawable resource. Returning true
     * only means the apply step was posted.
     */
    public boolean loadBackgroundResource(int resourceId) {
        boolean successfulLoad = true;
        try {
            int scale = 3;
            Bitmap rawPhoto = BitmapUtils.resizeBitmap(context.getResources(), resourceId, ScreenUtils.getScreenSize(context) * scale, true);
            // The quarter size in each dimension, one sixteenth of the pixels, keeps the blur and
            // the palette pass cheap.
            Bitmap scaledPhoto = Bitmap.createScaledBitmap(rawPhoto,
                    rawPhoto.getWidth() / 4,
                    rawPhoto.getHeight() / 4, true);
            Bitmap result;
            try {
                // If blurring runs out of memory, the unblurred quarter-size copy becomes the
                // blurred background.
                result = BitmapBlur.blur(scaledPhoto, 5, false);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                result = scaledPhoto;
            }
            // Must run before scaledPhoto is recycled below.
            final Offsets defaultPalette = computePalette(scaledPhoto);
            // scaledPhoto is recycled only when blurring produced a separate bitmap; when result
            // is scaledPhoto it stays in use.
            if (result != scaledPhoto) {
                scaledPhoto.recycle();
            }
            ApplyStateRunnable applyStateRunnable = new ApplyStateRunnable(
                    this, rawPhoto, result, defaultPalette);
            // Fields change only when this runnable runs on the handler's thread, not before this
            // method returns.
            handler.post(applyStateRunnable);
        } catch (Exception e) {
            e.printStackTrace();
            successfulLoad = false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            successfulLoad = false;
        }
        return successfulLoad;
    }

    public boolean loadBackground(String uri) {
        boolean successfulLoad = true;
        logger.info("initBackground:" + uri);
        try {
            // Same decode, shrink, blur and palette sequence as loadBackgroundResource, but from a
            // URI string.
            int scale = 3;
            // Decode at up to three times the screen size
            Bitmap rawPhoto = BitmapUtils.resizeBitmap(uri, ScreenUtils.getScreenSize(context) * scale, true);
            // Resize to much smaller size for blur
            Bitmap scaledPhoto = Bitmap.createScaledBitmap(rawPhoto,
                    rawPhoto.getWidth() / 4,
                    rawPhoto.getHeight() / 4, true);
            Bitmap result;
            try {
                result = BitmapBlur.blur(scaledPhoto, 5, false);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                result = scaledPhoto;
            }
            // Measured on scaledPhoto before the recycle below, for the same reason as in
            // loadBackgroundResource.
            final Offsets defaultPalette = computePalette(scaledPhoto);
            if (result != scaledPhoto) {
                scaledPhoto.recycle();
            }
            ApplyStateRunnable applyStateRunnable = new ApplyStateRunnable(
                    this, rawPhoto, result, defaultPalette);
            // The result of this load is applied later on the handler's thread.
            handler.post(applyStateRunnable);
        } catch (Exception e) {
            e.printStackTrace();
            successfulLoad = false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            successfulLoad = false;
        }
        return successfulLoad;
    }

    public Typeface getHelveticaLightTypeface() {
        if (helveticaLightTypeface == null) {
            try {
                helveticaLightTypeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/HelveticaNeueLTPro-Lt.ttf");
            } catch (Exception e) {
                e.printStackTrace();
                helveticaLightTypeface = Typeface.DEFAULT;
            }
        }
        return helveticaLightTypeface;
    }

    public BitmapDrawable getBlurredDrawable() {
        return new ScaledBitmapDrawable(context.getResources(), blurredBackground);
    }

    public TopView getTopView() {
        TopView view;
        // On API 22 and later every call builds a new TopView; below that a single cached view is
        // reused. Either branch can return null when creation fails.
        if (isAtLeastLollipopMr1()) {
            view = createTopView();
        } else {
            if (topView == null) {
                createTopViewIfNeeded();
            }
            view = topView;
        }
        return view;
    }

    public String getMonthName(final int id) {
        // Index 0 maps to month_1 and 11 to month_12; -1 reaches month_0.
        return context.getString(monthIds[id + 1]);
    }

    /**
     * Loads the background before creating the icon cache.
     */
    public void initBackgroundHelper() {
        loadDefaultBackground();
        backgroundHelper = new AppIconCache(context);
    }

    public void removeListener(BackgroundListener backgroundListener) {
        listeners.remove(backgroundListener);
    }

    public boolean isLightBackground() {
        // Compares the brightness of the top third, on a 0 to 255 scale, with 180.
        return palette != null && palette.top > 180;
    }

    public Typeface getHelveticaThinTypeface() {
        if (helveticaThinTypeface == null) {
            try {
                helveticaThinTypeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/HelveticaNeueLTPro-Th.ttf");
            } catch (Exception e) {
                e.printStackTrace();
                helveticaThinTypeface = Typeface.DEFAULT;
            }
        }
        return helveticaThinTypeface;
    }

    public BitmapDrawable getDefaultBlurredDrawable() {
        return getBlurredDrawable();
    }

    /**
     * Does nothing on API 22 and later, because getTopView does not use the cached field there.
     */
    public void createTopViewIfNeeded() {
        if (!isAtLeastLollipopMr1()) {
            topView = createTopView();
        }
    }

    public void releaseTopView() {
        if (!isAtLeastLollipopMr1()) {
            topView = null;
        }
    }

    /**
     * Detaches and recycles both bitmaps and clears their references. Exceptions are caught so
     * that the final System.gc request still runs.
     */
    void releaseBitmaps() {
        long size = 0;
        try {
            if (backgroundDrawable != null) {
                size += background.getRowBytes() * background.getHeight();
                // Clearing the callback first leaves the drawable holding no reference to a view
                // before its bitmap is recycled.
                backgroundDrawable.setCallback(null);
                backgroundDrawable.getBitmap().recycle();
                backgroundDrawable = null;
                if (background != null && !background.isRecycled()) {
                    background.recycle();
                    background = null;
                }
            }
            if (blurredDrawable != null) {
                size += blurredBackground.getRowBytes() * blurredBackground.getHeight();
                blurredDrawable.setCallback(null);
                blurredDrawable.getBitmap().recycle();
                blurredDrawable = null;
                if (blurredBackground != null && !blurredBackground.isRecycled()) {
                    blurredBackground.recycle();
                    blurredBackground = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.warn("" + e.getMessage());
        }
        System.gc();
    }
}
