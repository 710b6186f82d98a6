// Part of a plain stand-in for the analytics tracker (see ActivityTracker), written from this
// project's calls.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describes a throwable in one short line for an exception hit:
 * "NullPointerException (@WeatherHandler:handleMessage:55) {main}" names the root cause, the
 * first of its frames in the app's own code (or its first frame) and the thread.
 */
public class CrashReporter {

    private final List<String> packages = new ArrayList<String>();

    /**
     * The app's code lives under its package name and beside it; more packages can be given, or
     * null.
     */
    public CrashReporter(Context context, Collection<String> morePackages) {
        packages.add(context.getPackageName());
        packages.add("com.rendalia.");
        packages.add("unnamed.");
        packages.add("org.norralor.");
        if (morePackages != null) {
            packages.addAll(morePackages);
        }
    }

    public String buildReport(String threadName, Throwable throwable) {
        Throwable cause = throwable;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        StringBuilder report = new StringBuilder(cause.getClass().getSimpleName());
        StackTraceElement frame = findFrame(cause.getStackTrace());
        if (frame != null) {
            String className = frame.getClassName();
            report.append(" (@").append(className.substring(className.lastIndexOf('.') + 1))
                    .append(':').append(frame.getMethodName())
                    .append(':').append(frame.getLineNumber()).append(')');
        }
        if (threadName != null) {
            report.append(" {").append(threadName).append('}');
        }
        return report.toString();
    }

    private StackTraceElement findFrame(StackTraceElement[] frames) {
        if (frames == null || frames.length == 0) {
            return null;
        }
        for (StackTraceElement frame : frames) {
            for (String pkg : packages) {
                if (frame.getClassName().startsWith(pkg)) {
                    return frame;
                }
            }
        }
        return frames[0];
    }
}
