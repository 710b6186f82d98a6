package unnamed;

/**
 * A convenience class for timing method invocation and writing it to the
 * log.
 */
public class ExecutionTimer {
    private String tag = "";
    private String methodName = "";
    private long startTime = 0;

    /**
     * @return Return the class name, after the final period, without the
     * package name. "" if null.
     */
    public static String shortName(String fullName) {
        // "com.a.Foo" becomes "Foo". Names without a dot come back unchanged.
        if (fullName == null) {
            return "";
        } else {
            int lastPeriod = fullName.lastIndexOf(".");
            if (lastPeriod >= 0) {
                return fullName.substring(lastPeriod + 1,
                        fullName.length());
            } else {
                return fullName;
            }
        }
    }

    /** Find out the class and method name of the caller */
    public ExecutionTimer() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 3 assumes frames 0-2 are the stack walk and this constructor, as on Android.
        // Creating the timer inside a helper reports the helper instead of the real caller.
        StackTraceElement myMethod = stackTrace[3];
        this.tag = shortName(myMethod.getClassName());
        this.methodName = myMethod.getMethodName();
        // This is wall-clock time, so a clock change during the measurement skews the result.
        this.startTime = System.currentTimeMillis();
    }

    /** Return the milliseconds elapsed */
    public long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    /** Log elapsed milliseconds */
    public long logElapsedWithLabel(String label) {
        long elapsedTime = elapsedMillis();
        LogUtil.info(this.tag, label + ":" + Long.toString(elapsedTime) + "ms");
        return elapsedTime;
    }

    /** Log elapsed milliseconds using method Name as the label */
    public long logElapsed() {
        long elapsedTime = elapsedMillis();
        LogUtil.info(this.tag, this.methodName + ":" + Long.toString(elapsedTime) + "ms");
        return elapsedTime;
    }
}
