/*
 * Callback for report progress, for completion, and for the name of each report once written.
 */
package seo.spider.reports;

import seo.spider.spider.StateStoreUpdateData;

public interface ReportListener
{
    public void onProgress(StateStoreUpdateData sud);

    public void onFinished();

    public void onReportWritten(ReportName description);
}
