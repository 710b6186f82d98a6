/*
 * Static helpers for screen metrics, relative time formatting, bulk view updates, typefaces, and
 * launching activities or URLs. dpToPx(float), formatTime and styleTextViews read the shared
 * appContext that setAppContext fills; the other methods take their context as an argument. The
 * bulk setters for visibility, color, text and text resources stop at the first null view, while
 * the typeface setters skip nulls and keep going. The launch helpers try each candidate in turn
 * and report whether any started.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenUtils {

    /**
     * Must be set through setAppContext before dpToPx(float) or formatTime is used;
     * styleTextViews does nothing while it is null.
     */
    static Context appContext = null;

    /**
     * 12-hour time with AM/PM, such as 03:07 PM, used by formatTime for timestamps an hour or more
     * old.
     */
    @SuppressLint("SimpleDateFormat")
	static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);

    public static int dpToPx(float dp) {
    	return dpToPx(appContext, dp);
    }
    
    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        return d.getWidth();
    }
    
    public static int getScreenHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        return d.getHeight();
    }

    /** The longer side of the screen in pixels, a bound for decoding full-screen images. */
    public static int getScreenSize(Context ctx) {
        return Math.max(getScreenWidth(ctx), getScreenHeight(ctx));
    }

    /** Collapses the notification shade through the hidden StatusBarManager method; best effort. */
    public static void collapseStatusBar(Context ctx) {
        try {
            Object statusBar = ctx.getSystemService("statusbar");
            // Above API 16 the method is collapsePanels, at 16 and below it is collapse; a missing
            // method or a rejected call is only logged.
            statusBar.getClass().getMethod(Build.VERSION.SDK_INT > 16 ? "collapsePanels" : "collapse").invoke(statusBar);
        } catch (Exception e) {
            LogUtil.error("ScreenUtils", "collapseStatusBar failed: " + e);
        }
    }

    public static int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5 instead of 4.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Formats a past timestamp in milliseconds relative to now: under a minute gives the now
     * string, under an hour the minute string filled with whole minutes, otherwise the clock time.
     * Any exception, including a null appContext, yields an empty string.
     */
    public static String formatTime(long sent) {
        String timeStr = "";
        try {
            // diff is in whole seconds; a timestamp 150000 ms old gives 150 s, which takes the
            // minute branch and shows 150 / 60 = 2.
            long diff = (System.currentTimeMillis() - sent) / 1000;
            if (diff < 0) {
                // invalid time, show as 0
                diff = 0;
            }
            if (diff < 60) {
                timeStr = appContext.getString(R.string.now);
            } else if (diff < 60 * 60) {
                // R.string.minute is used as a format pattern that receives the minute count as a
                // string argument.
                timeStr = String.format(Locale.US, appContext.getString(R.string.minute), (diff / 60) + "");
            } else {
                // Shows only hour, minute and AM/PM, with no date.
                timeStr = timeFormat.format(new Date(sent));
            }
        } catch (Exception e) {
            // no-op
        }
        return timeStr;
    }

    /**
     * Applies one visibility to each view in order and stops at the first null entry, so views
     * after it stay unchanged.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(visibility);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Same stop-at-first-null rule as setViewsVisibility.
     */
    public static void setTextColor(int color, TextView... tvs) {
        if (tvs != null && tvs.length > 0) {
            for (TextView tv : tvs) {
                if (tv != null) {
                    tv.setTextColor(color);
                } else {
                    break;
                }
            }
        }
    }
    
    public static void setAppContext(Context ctx) {
        appContext = ctx;
    }
    public static void overrideTransition(Context context, int enter,int edix){
    	Context ctx = context;
    	// Only an Activity can override its transition; other contexts, and null, are ignored.
    	// enter and edix are the animation resources for the incoming and outgoing screens.
    	if(ctx != null && ctx instanceof Activity){
    		Activity act = (Activity)ctx;
    		act.overridePendingTransition(enter, edix);
    	}
    }
    /**
     * Applies tf only when lang matches the context locale's language, ignoring case, so lang "EN"
     * matches "en"; null text views are skipped.
     */
    public static void setTypefaceForLocale(Context ctx, String lang, Typeface tf, TextView... tvs) {
        Locale loc = ctx.getResources().getConfiguration().locale;
        // A null locale compares as an empty language, which matches only an empty lang and never
        // a null one.
        String locLanguage = loc != null ? loc.getLanguage() : "";
        if (StringUtils.isSameText(lang, locLanguage)) {
            for (TextView tv : tvs) {
                if (tv != null) {
                    tv.setTypeface(tf);
                }
            }
        }
    }

    public static void setTypeface(Typeface tf, TextView... tvs) {
        for (TextView tv : tvs) {
            if (tv != null) {
                tv.setTypeface(tf);
            }
        }
    }
    
    /**
     * Depth-first, pre-order walk: each group is visited before its children, which are taken in
     * index order, with child groups recursed. A null root visits nothing.
     */
    public static void visitTree(ViewGroup root, ViewVisitor v) {
        if (root != null) {
            v.visit(root);

            int count = root.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = root.getChildAt(i);
                if (child instanceof ViewGroup) {
                    visitTree((ViewGroup) child, v);
                } else {
                    v.visit(child);
                }
            }
        }
    }

    public static void styleTitle(TextView tv) {
        if (tv != null) {
            TextPaint p = tv.getPaint();
            if (p != null) {
                // Fake bold draws a heavier stroke without changing the typeface.
                p.setFakeBoldText(true);
            }
        }
    }

    /**
     * Stops at the first null text view, like the other bulk setters.
     */
    public static void setTexts(CharSequence text, TextView... tvs) {
        if (tvs != null && tvs.length > 0) {
            for (TextView tv : tvs) {
                if (tv != null) {
                    tv.setText(text);
                } else {
                    break;
                }
            }
        }
    }


    /**
     * Picks the typeface from BackgroundManager's getHelveticaLightTypeface when the app locale's
     * language is "en", otherwise Typeface.DEFAULT. A null typeface from the manager leaves the
     * views untouched, and so does an unset appContext.
     */
    public static void styleTextViews(TextView... tvs) {
        if (appContext != null) {
            Locale loc = appContext.getResources().getConfiguration().locale;
            Typeface tf = StringUtils.isSameText("en", loc != null ? loc.getLanguage() : "") ?
            		BackgroundManager.getInstance().getHelveticaLightTypeface() : Typeface.DEFAULT;
            if (tf != null) {
                setTypeface(tf, tvs);
            }
        }
    }
    
    /**
     * Treats each string as an intent action and launches the first one that starts without
     * throwing; returns whether any did. NEW_TASK is set because starting an activity from a
     * non-Activity context requires it.
     */
    public static boolean openSettingsScreen(Context ctx, String... activities) {
        boolean ok = false;
        Intent i = null;
        try {
            for (String activity : activities) {
                try {
                    i = new Intent(activity);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                    ok = true;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;
    }
    
    /**
     * Opens each URI with ACTION_VIEW in turn until one starts without throwing, then returns
     * true; false means every candidate failed or none was given.
     */
    public static boolean openUrl(Context ctx, String... uris) {
        boolean ok = false;
        Intent i = null;
        try {
            for (String uri : uris) {
                try {
                    ok = false;

                    // check if working
                    Uri u = Uri.parse(uri);
                    i = new Intent(Intent.ACTION_VIEW, u);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                    ok = true;

                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;
    }
    
    /**
     * Reuses the caller's Rect for each view's global visible bounds and reports whether the point
     * lies in any of them. Afterwards rt holds the last bounds checked.
     */
    public static boolean isInAnyView(Rect rt, int eventX, int eventY, View... views) {
        boolean isInView = false;
        for (View view : views) {
            view.getGlobalVisibleRect(rt);
            if (rt.contains(eventX, eventY)) {
                isInView = true;
                break;
            }
        }

        return isInView;
    }
    
    /**
     * Acts only on resource ids above 0; views that are not ImageViews, including nulls, are
     * skipped.
     */
    public static void setImageResource2(int imgResId, View... views) {
        if (imgResId > 0) {
            for (View view : views) {
                if (view instanceof ImageView) {
                    ((ImageView)view).setImageResource(imgResId);
                }
            }
        }
    }
    
    /**
     * Stops at the first null text view, like setTexts.
     */
    public static void setTextRes(int textResId, TextView... tvs) {
        if (tvs != null && tvs.length > 0) {
            for (TextView tv : tvs) {
                if (tv != null) {
                    tv.setText(textResId);
                } else {
                    break;
                }
            }
        }
    }
    
    /**
     * Contexts that are not an Activity are ignored.
     */
    public static void finishActivity(Context ctx) {
        if (ctx instanceof Activity) {
            Activity act = (Activity)ctx;
            act.finish();
        }
    }
}
