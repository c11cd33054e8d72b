/*
 * Holds the crawl results, output file and progress listener shared by report requests.
 * FilteredReportRequest extends it with a filter, and GoogleServiceNotMatchedReport reads it
 * directly.
 */
package seo.spider.reports;

import java.io.File;

import seo.spider.results.ResultsManager;

public class ReportRequestBase {
  private ResultsManager results;
  private File outputFile;
  private ReportListener listener;

  public ReportRequestBase(final ResultsManager results, final File outputFile,
                           final ReportListener listener) {
    this.results = results;
    this.outputFile = outputFile;
    this.listener = listener;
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
}
