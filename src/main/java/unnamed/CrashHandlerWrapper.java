/*
 * Reports each uncaught exception, then passes it on to the wrapped handler when one was given, so
 * the platform's usual crash handling still runs afterwards.
 */
package unnamed;

public class CrashHandlerWrapper implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandlerWrapper(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ReportHelper.reportCrash(thread, ex);
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);

    }


}
