/*
 * Periodic task that uploads the installed package list when its own FrameThrottle and an active
 * network allow. The throttle records a run only after a successful upload, so a failed upload is
 * not recorded against it.
 */
package unnamed;

class InstalledAppsReportTask extends AsyncIconTask {

    final FrameThrottle throttle = new FrameThrottle(TimeUtils.normalize(86400000L), 43200000L);

    InstalledAppsReportTask(String key) {
        super(key);
    }

    @Override
    public Boolean call() {
        if (!ReportHelper.shouldReport(throttle)) {
            return false;
        }

        if (!ReportHelper.uploadApps()) {
            return false;
        }

        throttle.record();
        return true;
    }
}
