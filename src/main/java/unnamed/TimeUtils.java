package unnamed;

public class TimeUtils {
    /**
     * Milliseconds since lastTime; negative when lastTime is in the future.
     */
    public static long elapsedSince(long lastTime){
        return System.currentTimeMillis() - lastTime;
    }
}
