/*
 * Static Android helpers for loading app icons, choosing the app's storage folder, mapping
 * locales, reflective field and close calls, toasts and network checks. getAppIcon rasterizes an
 * icon with drawableToBitmap when needed and shrinks large ones using the sample size from
 * calculateInSampleSize, which builds on computeSampleSize. getAppDir tries getExternalAppDir
 * first and falls back to getInternalAppDir. getLanguageShortCode reads the system locale, while
 * setLanguage applies the language name stored in AppPrefs. Most helpers catch failures and return
 * a fallback value instead of throwing, and the logger is their only shared state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonUtils {
    
    /**
     * Logger for the warnings that several helpers here write instead of rethrowing; getFieldValue
     * prints its stack trace instead.
     */
    final static Logger LOG = LoggerFactory.getLogger("CommonUtils");
    
    
    /**
     * Calculates the sample size for given w/h and target reqWidth,reqHeight
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        
        // Passes reqWidth as the minimum side length and reqHeight as the maximum pixel count, so
        // -1 in either turns that limit off; getAppIcon passes -1 and 10000.
        int initialSize = computeSampleSize(options,reqWidth,reqHeight);
        int scale = initialSize;
        // Small estimates round up to a power of two, so an estimate of 3 steps through 1, 2, 4
        // and gives 4. Larger ones round up to a multiple of 8, so 10 gives (10+7)/8*8 = 16.
        if(initialSize <= 8 ) {
            scale = 1;
            while(scale < initialSize) {
                scale <<= 1;
            }
        } else {
            scale =  (initialSize + 7) / 8 * 8;
        }
        return scale;
    }
    
    public static PackageInfo findPackageInfo(List<PackageInfo> packs,String packageName) {
        // Scans in list order and returns the first entry whose packageName matches; a null list,
        // a null name or no match gives null.
        if (packs != null && packageName != null) {
            for (PackageInfo info : packs) {
                if (packageName.equals(info.packageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, which Bitmap.createBitmap rejects with an
        // exception; getAppIcon catches it.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables get RGB_565, which has no alpha channel and uses two bytes per pixel;
        // any other opacity keeps alpha with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE?Bitmap.Config.ARGB_8888:Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set before drawing so the drawable fills the whole new bitmap rather than
        // whatever bounds it held before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    
    public static Drawable getDefaultIcon(Context context) {
        // Any exception or OutOfMemoryError while loading the bundled drawable is swallowed, and
        // the caller receives null.
        try {
            return context.getResources().getDrawable(R.drawable.ic_launcher_default);
        }catch(Exception e) {}catch(OutOfMemoryError e) {}
        return null;
    }
    public static Drawable getAppIcon(Context context,PackageManager pm,ApplicationInfo appInfo) {
        
        Drawable icon=null;
        // Never throws: any exception or OutOfMemoryError is logged and turned into null, so
        // callers must handle a null icon.
        try {
            Drawable originDrawable = pm.getApplicationIcon(appInfo);
            final Bitmap originBitmap;
            // A BitmapDrawable already holds a bitmap, which is reused; other drawable types are
            // drawn into a new bitmap.
            if(originDrawable instanceof BitmapDrawable) {
                originBitmap=((BitmapDrawable)originDrawable).getBitmap();
            }else {
                Bitmap bitmap =  drawableToBitmap(originDrawable);
                originBitmap=bitmap;
            }
            if(originBitmap==null) {
                return null;
            }
            // Icons no larger than 100 px on either side are wrapped unchanged. Larger ones are
            // encoded as lossless PNG so BitmapFactory can decode them again with a sample size,
            // which applies only while decoding.
            if(originBitmap.getWidth() > 100 || originBitmap.getHeight() > 100) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                originBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bmpByte = baos.toByteArray();
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // The first pass fills only outWidth and outHeight without allocating pixels;
                // computeSampleSize needs those sizes.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bmpByte, 0, bmpByte.length, bitmapOptions) ;
                // Targets about 10000 pixels: a 192x192 icon gives ceil(sqrt(36864/10000)) = 2,
                // already a power of two, so it decodes near 96x96, and 400x400 gives 4, about
                // 100x100.
                bitmapOptions.inSampleSize = CommonUtils.calculateInSampleSize(bitmapOptions, -1, 10000);
                bitmapOptions.inJustDecodeBounds = false;
                Bitmap smallBitmap = BitmapFactory.decodeByteArray(bmpByte, 0, bmpByte.length, bitmapOptions);
                icon = new BitmapDrawable(context.getResources(),smallBitmap);
            }else {
                icon=new BitmapDrawable(context.getResources(),originBitmap);
            }
        }catch(Exception e) {
            LOG.warn("getAppIcon:Exception",e);
            return null;
        }catch(OutOfMemoryError e) {
            LOG.warn("getAppIcon:OutOfMemoryError",e);
            return null;
        }
        return icon;
    }

    private static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        // The lower bound is the smallest factor that brings w*h down to maxNumOfPixels. The upper
        // bound is the largest factor that keeps both sides at least minSideLength, or 128 when
        // that limit is -1.
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
        (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
        (int) Math.min(Math.floor(w / minSideLength),
        Math.floor(h / minSideLength));
        
        // When the two limits conflict, the pixel cap wins: a 4000x4000 image with a 10000-pixel
        // cap has a lower bound of 40 and returns 40.
        if (upperBound < lowerBound ) {
            return lowerBound;
        }
        
        // With both limits off the image stays full size; with only the pixel cap set, its bound
        // is used; otherwise the side-length bound is used.
        if((maxNumOfPixels == -1) && (minSideLength == -1)){
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
        
    /**
     * Get external application directory, or null if external storage is not mounted
     * 
     * @return
     */
    public static File getExternalAppDir() {
        File appDir = null;
        // A folder is returned only while the storage state is MEDIA_MOUNTED; any other state
        // gives null, which getAppDir treats as the cue to use internal storage.
        String sdStatus = Environment.getExternalStorageState();
        if(sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            File dir = new File(sdCardDir,".lockbooster");
            // A plain file that has the folder's name is deleted so a directory can be created in
            // its place.
            if(dir.exists()) {
                if(dir.isDirectory()) {
                    appDir = dir;
                }else if(dir.isFile()){
                    dir.delete();
                }
            }
            // Reached when the folder was missing or a file with its name was just removed.
            if(appDir==null) {
                dir.mkdirs();
                appDir = dir;
            }
        }
        return appDir;
    }

    /**
     * Get internal application directory
     * 
     * @param context 
     * @return
     */
    public static File getInternalAppDir(Context context) {
        // Same folder name as the external variant, but under the app's files directory; there is
        // no mount check, so the result is never null.
        File dir = new File(context.getFilesDir(),".lockbooster");
        if(dir.exists()) {
            if(dir.isDirectory()) {
                return dir;
            }else if(dir.isFile()){
                dir.delete();
            }
        }
        dir.mkdirs();
        return dir;
    }
    
    /**
     * Get app dir path
     * @param context
     * @return
     */
    public static File getAppDir(Context context) {
        // External storage is preferred; internal storage is used only when getExternalAppDir
        // returns null.
        File appDir = getExternalAppDir();
        if(appDir==null) {
            appDir = getInternalAppDir(context);
        }
        return appDir;    
    }

    /**
     * Get field value via reflection
     * 
     * @param obj
     * @param name
     * @return
     */
    public static Object getFieldValue(Object obj,String name) {
        // Failure yields the empty string rather than null, while a field that holds null does
        // return null.
        Object val = "";
        try {
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass, or a null obj, ends in the catch and the empty-string result.
            Field field = obj.getClass().getDeclaredField(name);
            // Lets private and other inaccessible fields be read.
            field.setAccessible(true);
            val = field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
    
    /**
     * Get system language.
     * EN = English
     * </br>CN = Simple Chinese
     *
     * @param context
     * @return
     */
    public static String getLanguageShortCode(Context context) {
        // Languages not listed below keep this EN default, and so does any exception.
        String strLanguage = "EN";
        try {
            Configuration config =  context.getResources().getConfiguration();
            // Lowercasing with Locale.US keeps the comparison unaffected by the device locale's
            // case rules.
            String strLocalLanguage = config.locale.getLanguage().toLowerCase(Locale.US);
            // Each check runs on its own, so a later match overwrites an earlier one.
            if(strLocalLanguage.equals("en")){
                strLanguage = "EN";
            }
            if(strLocalLanguage.equals("zh")){
                strLanguage = "CN";
            }
            if(strLocalLanguage.equals("fr")){
                strLanguage = "FR";
            }
            if(strLocalLanguage.equals("de")){
                // The returned codes are this table's own values and differ from the ISO language
                // code in several rows, for example de gives DL and sv gives SW.
                strLanguage = "DL";
            }
            // Chinese first maps to CN above; this check changes it to TW only when the country is
            // TW, so zh_TW gives TW and zh_CN or zh_HK give CN.
            if(strLocalLanguage.equals("zh")) {
                String strCountry = config.locale.getCountry().toUpperCase(Locale.US);
                if(strCountry.equals("TW")) {
                    strLanguage = "TW";
                }
            }
            if(strLocalLanguage.equals("ja")){
                strLanguage = "JP";
            }
            if(strLocalLanguage.equals("nl")){
                strLanguage = "NL";
            }
            if(strLocalLanguage.equals("it")){
                strLanguage = "IT";
            }
            if(strLocalLanguage.equals("es")){ // Spanish
                strLanguage = "SP";
            }
            if(strLocalLanguage.equals("ko")){ //Korean
                strLanguage = "KR";
            }
            if(strLocalLanguage.equals("pt")){ // Portuguese
                strLanguage = "BR";
            }
            if(strLocalLanguage.equals("da")){ // Danish
                strLanguage = "DK";
            }
            if(strLocalLanguage.equals("fi")){ // Finnish
                strLanguage = "FI";
            }
            if(strLocalLanguage.equals("nb")){ // Norwegian
                strLanguage = "NO";
            }
            if(strLocalLanguage.equals("sv")){ // Swedish
                strLanguage = "SW";
            }
            if(strLocalLanguage.equals("ru")){ //  Russian
                strLanguage = "RU";
            }
            if(strLocalLanguage.equals("pl")){ // Polish
                strLanguage = "PL";
            }
            if(strLocalLanguage.equals("tr")){ // Turkish
                strLanguage = "TR";
            }
            if(strLocalLanguage.equals("ar")){ // Arabic
                strLanguage = "AR";
            }
            if(strLocalLanguage.equals("cs")){ // Czech
                strLanguage = "CZ";
            }
            if(strLocalLanguage.equals("el")){ // Greek
                strLanguage = "GR";
            }
            if(strLocalLanguage.equals("th")){ // Thai
                strLanguage = "TH";
            }
            if(strLocalLanguage.equals("in")){ // Indonesian
                strLanguage = "ID";
            }
            if(strLocalLanguage.equals("ms")){ // Malay
                strLanguage = "MS";
            }
            if(strLocalLanguage.equals("hu")){ // Hungarian
                strLanguage = "HU";
            }
            if(strLocalLanguage.equals("vi")){ // Vietnamese
                strLanguage = "VU";
            }
            if(strLocalLanguage.equals("bg")){ // Bulgarian
                strLanguage = "BU";
            }
            if(strLocalLanguage.equals("mn")){ // Mongolian
                strLanguage = "MN";
            }
            if(strLocalLanguage.equals("ro")){ // Romanian
                strLanguage = "RO";
            }
            if(strLocalLanguage.equals("hr")){ // Croatian
                strLanguage = "HR";
            }
            if(strLocalLanguage.equals("sr")){ // Serbian
                strLanguage = "SR";
            }
        }catch (Exception e){
            LOG.warn("getLanguageForShort", e);
        }
        return strLanguage;
    }
    public static String getExceptionMessage(Throwable e) {
        // Never returns null: a null throwable, or one with no message, gives the empty string.
        return (e!=null && e.getMessage() != null ) ? e.getMessage():"";
    }
    
    public static void restartApplication(Context ctx) {
        try {
            // resetForRestart runs before the home activity is started. An exception from either
            // step is logged and not rethrown, so the caller cannot tell whether the restart
            // happened.
            MainApp.getInstance().resetForRestart();
            Intent i = new Intent(ctx,AppHomeActivity.class);
            ctx.startActivity(i);           
        }catch(Exception e) {
            LOG.warn("restartApplication",e);
        }
    }

    public static void showToast(Context ctx,int resId) {
        // The string resource is resolved first; an unknown id makes getString throw, and nothing
        // here catches it.
        CharSequence text = ctx.getResources().getString(resId);
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }
    public static void showToast(Context ctx,String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stream close
     * 
     * @param obj
     */
    public static void closeQuietly(Object obj) {
        // Null is a no-op. Closeable objects are closed directly; anything else gets a reflective
        // call to a no-argument close declared on its own runtime class, not an inherited one.
        // Every Throwable, including a missing method, is swallowed.
        try {
            if (obj != null) {
                if (obj instanceof Closeable) {
                    Closeable c = (Closeable) obj;
                    c.close();
                } else {
                    Method m = obj.getClass().getDeclaredMethod("close");
                    m.invoke(obj);
                }
            }
        } catch (Throwable t) {
        }
    }    

    /**
     * Whether active network.
     * 
     * @param ctx
     * @return
     */
    public static boolean isNetworkAvailable(Context ctx) {
        // True whenever an active network exists, without checking whether it is connected; unlike
        // hasActiveNetwork, exceptions here reach the caller.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }

    /**
     * Get country of the current locale, upper case.
     * 
     * @param context
     * @return
     */
    public static String getLocalCountry(Context context) {
        // CN is returned only when reading the locale throws; a locale with no country gives an
        // empty string instead.
        String strCountry = "CN";
        try {
            strCountry = context.getResources().getConfiguration().locale.getCountry().toUpperCase(Locale.US);
        } catch (Exception e) {
            LOG.warn("getLocalCountry", e);
        }
        return strCountry;
    }
    
    /**
     * Set app language
     * 
     * @param context
     */
    public static void setLanguage(Context context,String defaultLanguage) {
        try {
            // The preference holds the chosen language's display name. If it is null, the first
            // equals call throws, the catch logs it, and the configuration is left untouched.
            String strLanguage = AppPrefs.getStringPref("language");
            Resources resources = context.getResources();  
            Configuration conf = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            //Auto
            if(strLanguage.equals("AUTO") || LanguageUtils.isAutoLanguage(strLanguage)) {
                conf.locale = Locale.getDefault();        
            }
            //English
            if(strLanguage.equals("English")){
                conf.locale = Locale.ENGLISH;    
            }           
            //Simplified Chinese
            if(strLanguage.equals("\u7b80\u4f53\u4e2d\u6587")){
                conf.locale = Locale.SIMPLIFIED_CHINESE;                
            } 
            //French
            if(strLanguage.equals("Fran\u00e7ais")){
                conf.locale = Locale.FRENCH;
            }
            //German
            if(strLanguage.equals("Deutsch")){
                conf.locale = Locale.GERMAN;                       
            }
            //Traditional Chinese
            if(strLanguage.equals("\u7e41\u9ad4\u4e2d\u6587")){
                conf.locale = Locale.TRADITIONAL_CHINESE;                
            }
            //Japanese
            if(strLanguage.equals("\u65e5\u672c\u8a9e")){
                conf.locale = Locale.JAPANESE;                
            }
            //Dutch
            if(strLanguage.equals("Nederlands")){
                conf.locale = new Locale("nl","");                
            }
            //Italian
            if(strLanguage.equals("Italiano")){
                conf.locale = Locale.ITALIAN;                
            }
            //Spanish
            if(strLanguage.equals("Espa\u00f1ol")){
                conf.locale = new Locale("es","");                
            }
            //Korean
            if(strLanguage.equals("\ud55c\uad6d\uc758")){
                conf.locale = Locale.KOREAN;                       
            }
            //Portuguese
            if(strLanguage.equals("Portugu\u00eas")){
                conf.locale = new Locale("pt","");                
            }
            //Danish
            if(strLanguage.equals("Dansk")){
                conf.locale = new Locale("da","");                
            }
            //Finnish
            if(strLanguage.equals("Suomi")){
                conf.locale = new Locale("fi","");                
            }
            //Norwegian
            if(strLanguage.equals("Norsk")){
                conf.locale = new Locale("nb","");                
            }
            //Swedish
            if(strLanguage.equals("Svenska")){
                conf.locale = new Locale("sv","");                
            }
            //Russian
            if(strLanguage.equals("P\u0443\u0441\u0441\u043a\u0438\u0439")){
                conf.locale = new Locale("ru","");                
            }
            //Polish
            if(strLanguage.equals("Polski")){
                conf.locale = new Locale("pl","");                
            }
            //Turkish
            if(strLanguage.equals("T\u00fcrk\u00e7e")){
                conf.locale = new Locale("tr","");                
            }
            //Arabic
            if(strLanguage.equals("\u0627\u0644\u0639\u0631\u0628\u064a\u0629")){
                conf.locale = new Locale("ar","");                
            }
            //Czech
            if(strLanguage.equals("\u010de\u0161tina")){
                conf.locale = new Locale("cs","");                
            }
            //Greek
            if(strLanguage.equals("\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac")){
                conf.locale = new Locale("el","");                
            }
            //Thai
            if(strLanguage.equals("\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22")){
                conf.locale = new Locale("th","");                
            }
            //Indonesian
            if(strLanguage.equals("Bahasa Indonesia")){
                conf.locale = new Locale("in","");                
            }
            //Malay
            if(strLanguage.equals("Bahasa Melayu")){
                conf.locale = new Locale("ms","");                
            }
            //Hungarian
            if(strLanguage.equals("Magyar")){
                conf.locale = new Locale("hu","");                
            }
            //Vietnamese
            if(strLanguage.equals("Ti\u1ebfng Vi\u1ec7t")){
                conf.locale = new Locale("vi","");                
            }
            //Bulgarian
            if(strLanguage.equals("\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438")){
                conf.locale = new Locale("bg","");                
            }
            //Mongolian
            if(strLanguage.equals("\u041c\u043e\u043d\u0433\u043e\u043b \u0443\u043b\u0441\u044b\u043d")){
                conf.locale = new Locale("mn","");                
            }
            //Romanian
            if(strLanguage.equals("Rom\u00e2n\u0103")){
                conf.locale = new Locale("ro","");                
            }
            //Croatian
            if(strLanguage.equals("Hrvatski")){
                conf.locale = new Locale("hr","");                
            }
            //Serbian
            if(strLanguage.equals("\u0421\u0440\u043f\u0441\u043a\u0438")){
                conf.locale = new Locale("sr","");                
            }
            // Applies the chosen locale to this context's Resources with the current display
            // metrics; this runs even when no name matched.
            resources.updateConfiguration(conf, dm);
        }catch(Exception e){
            LOG.warn("setLanguage",e);
        }
    }

    
    /**
     * Test network available.
     * 
     * @param ctx
     * @return
     */
    public static boolean hasActiveNetwork(Context ctx) {
        // Starts as true, so any exception, such as a missing permission, reports the network as
        // available; only a successful lookup with no active network gives false.
        boolean isActive = true;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                isActive = false;
            }
        } catch (Exception e) {
            isActive = true;
        }
        return isActive;
    }

}
