/*
 * Routes tagged log calls through SLF4J to a Logback setup built in code. It also calls
 * android.util.Log through reflection for messages about the logging setup itself.
 * configureLogback resets the Logback context and attaches a message-only logcat appender and a
 * size-rolled file appender to the root logger. setDebugEnabled then switches the root level. The
 * reflective Android calls return 0 when the Log class or method was not found.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.BasicLogcatConfigurator;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;

import java.io.File;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.impl.StaticLoggerBinder;

public class LogUtil {

    static Class<?> androidLogClass;
    static Method getStackTraceStringMethod;
    static Method printlnMethod;
    static Method infoMethod;
    static Method warnMethod;
    static Method errorMethod;

    static {
        // Only Class.forName can throw here, since getMethod returns null on a miss. If
        // android.util.Log cannot be loaded, all the Method fields stay null; a single missing
        // method leaves only its own field null. The catch keeps class initialization from
        // failing.
        try {
            androidLogClass = Class.forName("android.util.Log");
            getStackTraceStringMethod = ReflectionUtils.getMethod(androidLogClass, "getStackTraceString", new Class[]{Throwable.class});
            printlnMethod = ReflectionUtils.getMethod(androidLogClass, "println", new Class[]{int.class, String.class, String.class});
            infoMethod = ReflectionUtils.getMethod(androidLogClass, "i", new Class[]{String.class, String.class});
            warnMethod = ReflectionUtils.getMethod(androidLogClass, "w", new Class[]{String.class, Throwable.class});
            errorMethod = ReflectionUtils.getMethod(androidLogClass, "e", new Class[]{String.class, String.class, Throwable.class});
        } catch (Exception e) {
        }
    }

    /**
     * Each deprecated wrapper returns 0 whether or not anything was logged, and drops the message
     * silently when no logger could be obtained.
     */
    @Deprecated
    public static int trace(String tag, String msg) {
        Logger logger = getLogger(tag);
        if (logger != null) {
            logger.trace(msg);
        }
        return 0;
    }

    @Deprecated
    public static int error(String tag, String msg, Throwable tr) {
        Logger logger = getLogger(tag);
        if (logger != null) {
            logger.error(msg, tr);
        }
        return 0;
    }

    @Deprecated
    public static int warn(String tag, Throwable tr) {
        Logger logger = getLogger(tag);
        if (logger != null) {
            // An empty message is passed because the caller supplies only the throwable.
            logger.warn("", tr);
        }
        return 0;
    }

    /**
     * Uses external storage when it is mounted, giving <external root>/<package name>/<dir>, and
     * otherwise <files dir>/<package name>/<dir>. For example, dir "logs" on mounted storage gives
     * <external root>/<package name>/logs. A plain file occupying that path is deleted so the
     * directory can be created in its place; an existing directory is returned untouched.
     */
    @SuppressLint("SdCardPath")
    public static File getLogDir(Context context, final String dir) {
        File logDir;
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();
                logDir = new File(path, dir);
                if (logDir.exists()) {
                    if (logDir.isDirectory()) {
                        return logDir;
                    } else if (logDir.isFile()) {
                        logDir.delete();
                    }
                }
                logDir.mkdirs();
            } else {
                logDir = new File(context.getFilesDir() + "/" + context.getPackageName(), dir);
                if (logDir.exists()) {
                    if (logDir.isDirectory()) {
                        return logDir;
                    } else if (logDir.isFile()) {
                        logDir.delete();
                    }
                }
                logDir.mkdirs();
            }
        } catch (Exception e) {
            // Any exception from the storage queries falls back to a path under /sdcard, and that
            // path is not created.
            logDir = new File("/sdcard/" + "/" + context.getPackageName(), dir);
        }
        return logDir;
    }

    /**
     * Returns null rather than throwing if SLF4J cannot supply a logger. The failure is reported
     * through the reflective Log.e path, which does not go back into SLF4J.
     */
    private static Logger getLogger(String tag) {
        Logger logger = null;
        try {
            logger = LoggerFactory.getLogger(tag);
        } catch (Exception e) {
            logAndroidError("LogUtil", "loggerOfTag", e);
        }
        return logger;
    }

    public static void configureLogback(Context context, final String dir) {
        // Start time for the elapsed-millisecond figures in the progress messages below; each
        // figure counts from here, not from the previous step.
        long timestamp = System.currentTimeMillis();

        context = context.getApplicationContext();
        // Takes the Logback context from the static binder and applies the basic logcat
        // configuration to it first.
        LoggerContext loggerContext = (LoggerContext) StaticLoggerBinder.getSingleton().getLoggerFactory();
        BasicLogcatConfigurator.configure(loggerContext);

        logAndroidInfo("LogUtil", "configureLogbackDirectly.configure:" + (System.currentTimeMillis() - timestamp) + "ms");

        // Sets SLF4J's static INITIALIZATION_STATE field to 3 by reflection before the factory is
        // requested again below. A failure here is only logged by ReflectionUtils.
        ReflectionUtils.setStaticField(LoggerFactory.class, "INITIALIZATION_STATE", 3);
        loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();

        logAndroidInfo("LogUtil", "configureLogbackDirectly.getILoggerFactory:" + (System.currentTimeMillis() - timestamp) + "ms");
        // reset detaches the appenders that the basic configuration attached, so only the two
        // appenders built below remain on the root logger.
        loggerContext.reset();

        logAndroidInfo("LogUtil", "configureLogbackDirectly.reset:" + (System.currentTimeMillis() - timestamp) + "ms");
        // Sets the context's androidPropsInitialized field to true by reflection, on whichever
        // class in its hierarchy declares it.
        ReflectionUtils.setField(loggerContext, "androidPropsInitialized", true);
        File file = getLogDir(context, dir);
        // The active log file; the rolled archive goes beside it as log.1.log.
        final String path = file.getAbsolutePath() + "/log.log";

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(loggerContext);
        // Logcat lines carry only the message, since logcat records its own time and level.
        encoder.setPattern("%msg");
        encoder.start();
        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setName("logcat");
        logcatAppender.setContext(loggerContext);
        logcatAppender.setEncoder(encoder);
        // Each encoder is started before the appender that uses it, and every appender is started
        // before being attached to the root logger.
        logcatAppender.start();

        logAndroidInfo("LogUtil", "configureLogbackDirectly.logcatAppender:" + (System.currentTimeMillis() - timestamp) + "ms");
        PatternLayoutEncoder rollingEncoder = new PatternLayoutEncoder();
        rollingEncoder.setContext(loggerContext);
        // File lines hold a millisecond timestamp, the thread, the level padded to five
        // characters, the logger name shortened to about 36 characters, the message and a newline.
        rollingEncoder.setPattern("%d{yyyy-MM-dd/HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
        rollingEncoder.start();

        FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        rollingPolicy.setContext(loggerContext);
        rollingPolicy.setFileNamePattern(file.getAbsolutePath() + "/log.%i.log");
        rollingPolicy.setMinIndex(1);
        // With min and max index both 1 there is a single archive, so disk use stays near 20 MB:
        // up to 10 MB in log.log plus one rolled file. The next roll overwrites that archive.
        rollingPolicy.setMaxIndex(1);

        SizeBasedTriggeringPolicy triggeringPolicy = new SizeBasedTriggeringPolicy();
        triggeringPolicy.setContext(loggerContext);
        triggeringPolicy.setMaxFileSize("10MB");
        triggeringPolicy.start();

        RollingFileAppender rollingFileAppender = new RollingFileAppender();
        rollingFileAppender.setName("rolling");
        rollingFileAppender.setContext(loggerContext);
        rollingFileAppender.setFile(path);
        rollingFileAppender.setEncoder(rollingEncoder);
        rollingFileAppender.setRollingPolicy(rollingPolicy);
        rollingFileAppender.setTriggeringPolicy(triggeringPolicy);
        // The parent is set before the policy starts, since FixedWindowRollingPolicy reads the
        // active file name from it. The policy is started before the appender.
        rollingPolicy.setParent(rollingFileAppender);
        rollingPolicy.start();
        rollingFileAppender.start();

        logAndroidInfo("LogUtil", "configureLogbackDirectly.rollingFileAppender:" + (System.currentTimeMillis() - timestamp) + "ms");
        // Both appenders go on the root logger, so loggers from getLogger inherit them through
        // additivity.
        ch.qos.logback.classic.Logger logger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("ROOT");
        logger.addAppender(logcatAppender);
        logger.addAppender(rollingFileAppender);

        logAndroidInfo("LogUtil", "configureLogbackDirectly.finish:" + (System.currentTimeMillis() - timestamp) + "ms");
    }

    public static void setDebugEnabled(boolean enabled) {
        // Only the root level changes. Loggers without a level of their own follow it: DEBUG lets
        // debug messages through, and INFO drops both debug and trace.
        ch.qos.logback.classic.Logger logger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("ROOT");
        if (logger != null) {
            logger.setLevel(enabled ? Level.DEBUG : Level.INFO);
        }
    }

    @Deprecated
    public static int debug(String tag, String msg) {
        Logger logger = getLogger(tag);
        if (logger != null) {
            logger.debug(msg);
        }
        return 0;
    }

    public static int logAndroidError(String tag, String msg, Throwable tr) {
        // Calls Log.e(tag, msg, tr) reflectively. It yields Log's int result, or 0 when the method
        // was never found or the call failed.
        Object ret = ReflectionUtils.invokeMethod(errorMethod, tag, msg, tr);
        if (ret instanceof Integer) {
            return ((Integer) ret).intValue();
        }
        return 0;
    }

    @Deprecated
    public static int info(String tag, String msg) {
        Logger logger = getLogger(tag);
        if (logger != null) {
            logger.info(msg);
        }
        return 0;
    }

    @Deprecated
    public static int warn(String tag, String msg) {
        Logger logger = getLogger(tag);
        if (logger != null) {
            logger.warn(msg);
        }
        return 0;
    }

    @Deprecated
    public static int error(String tag, String msg) {
        Logger logger = getLogger(tag);
        if (logger != null) {
            logger.error(msg);
        }
        return 0;
    }

    /**
     * Behaves exactly like error(tag, msg).
     */
    @Deprecated
    public static int logError(String tag, String msg) {
        Logger logger = getLogger(tag);
        if (logger != null) {
            logger.error(msg);
        }
        return 0;
    }

    public static int logAndroidInfo(String tag, String msg) {
        // Same pattern with Log.i. It bypasses Logback, so it works before configureLogback has
        // run, which is why that method uses it to time its steps.
        Object ret = ReflectionUtils.invokeMethod(infoMethod, tag, msg);
        if (ret instanceof Integer) {
            return ((Integer) ret).intValue();
        }
        return 0;
    }
}
