/*
 * Periodic task that uploads the UserStatInfo authority report under the same rule. It runs only
 * when its throttle and the network allow, and marks the throttle only on success.
 */
package unnamed;

class UserStatReportTask extends AsyncIconTask {

    final FrameThrottle throttle = new FrameThrottle(TimeUtils.normalize(86400000L), 21600000L);

    UserStatReportTask(String key) {
        super(key);
    }

    @Override
    public Boolean call() {
        if (!ReportHelper.shouldReport(throttle)) {
            return false;
        }

        if (!ReportHelper.uploadAuthority()) {
            return false;
        }

        throttle.record();
        return true;
    }

}
