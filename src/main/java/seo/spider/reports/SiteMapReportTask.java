/*
 * Runs a sitemap export. It sends a progress message, then hands the results, sitemap config,
 * output file, listener and default user agent to SiteMapWriter2. After that it calls onFinished
 * and logs the elapsed time. Any exception is logged and its text passed to onReportWritten
 * instead of onFinished.
 */
package seo.spider.reports;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.sitemap.SiteMapWriter2;
import seo.spider.spider.StateStoreUpdateData;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.util.UserAgentDefaults;

public class SiteMapReportTask implements Runnable {

  private static final Logger LOG = LogManager.getLogger(SiteMapReportTask.class.getName());

  private final SiteMapRequestData request;
  private final String title;

  public SiteMapReportTask(final SiteMapRequestData request) {
    this.request = request;
    title = "Writing SiteMap to " + this.request.getOutputFile().getName();
  }

  @Override
  public void run() {
    try {
      final StateStoreUpdateData progressUpdate = new StateStoreUpdateData(title);
      request.getListener().onProgress(progressUpdate);

      final StopWatch sw = new StopWatch();
      sw.start();
      // SiteMapWriter2 gets the listener as well as the file; this task only adds the opening
      // message, the timing and the finish call.
      new SiteMapWriter2().write(request.getResults(), request.getConfig(),
          request.getOutputFile(),
          request.getListener(), UserAgentDefaults.getUserAgent());
      final StopWatchResult result = sw.getResult();
      request.getListener().onFinished();

      LOG.info("Completed writing sitemap in " + result);
    } catch (final Exception ex) {
      LOG.warn("Failed to write report " + ex.toString(), ex);
      request.getListener().onReportWritten(new ReportName(ex.toString()));
    }
  }
}
