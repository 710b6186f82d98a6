package unnamed;

public class TimeUtils {
    /**
     * Milliseconds since lastTime; negative when lastTime is in the future.
     */
    public static long elapsedSince(long lastTime){
        return System.currentTimeMillis() - lastTime;
    }

    /** A period of at least one minute, in whole minutes. */
    public static long normalize(long period){
        return Math.max(60000L, period / 60000L * 60000L);
    }
}
