/*
 * Holds the crawl results, output file, listener and SiteMapConfig for one sitemap export. All
 * four are set once in the constructor and read by SiteMapReportTask through the getters.
 */
package seo.spider.reports;

import java.io.File;

import seo.spider.results.ResultsManager;
import seo.spider.sitemap.SiteMapConfig;

public class SiteMapRequestData {
  private ResultsManager results;
  private File outputFile;
  private ReportListener listener;
  private SiteMapConfig config;

  public SiteMapRequestData(final ResultsManager results, final File outputFile,
                            final ReportListener listener, final SiteMapConfig config) {

    this.results = results;
    this.outputFile = outputFile;
    this.listener = listener;
    this.config = config;
  }

  public File getOutputFile() {
    return outputFile;
  }

  public ReportListener getListener() {
    return listener;
  }

  public ResultsManager getResults() {
    return results;
  }

  public SiteMapConfig getConfig() {
    return config;
  }
}
