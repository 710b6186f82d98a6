/*
 * Periodic task that uploads UserAppInfo data when its own FrameThrottle and an active network
 * allow. It records a run in the throttle only after the upload succeeds.
 */
package unnamed;

class UserAppReportTask extends AsyncIconTask {

    final FrameThrottle throttle = new FrameThrottle(TimeUtils.normalize(86400000L), 28800000L);

    UserAppReportTask(String key) {
        super(key);
    }

    @Override
    public Boolean call() {
        if (!ReportHelper.shouldReport(throttle)) {
            return false;
        }

        if (!ReportHelper.uploadAppInfo()) {
            return false;
        }

        throttle.record();
        return true;
    }

}
