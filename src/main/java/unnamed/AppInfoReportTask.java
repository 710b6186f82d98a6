/*
 * Scheduled task that sends one ReportRequest through ApiService and returns true when the
 * response is non-null; ReportHelper.submitReport creates it.
 */
package unnamed;

class AppInfoReportTask extends AsyncIconTask {

    private final ReportRequest appInfo;

    AppInfoReportTask(String key, ReportRequest appInfo) {
        super(key);
        this.appInfo = appInfo;
    }

    @Override
    public Boolean call() {
        return null != ApiService.sendReport(appInfo);
    }
}
