package seo.spider.reports;

import java.io.File;

import seo.spider.results.ResultsManager;

/**
 * Bundles a link report type with crawl results, output file and progress listener. Fields are set
 * only in the constructor.
 */
public class LinkReportRequestData {
  private LinkReportRequest type;
  private ResultsManager results;
  private File outputFile;
  private ReportListener listener;

  public LinkReportRequestData(final LinkReportRequest type, final ResultsManager results,
                               final File outputFile, final ReportListener listener) {
    this.type = type;
    this.results = results;
    this.outputFile = outputFile;
    this.listener = listener;
  }

  public LinkReportRequest getType() {
    return type;
  }

  public ResultsManager getResults() {
    return results;
  }

  public File getOutputFile() {
    return outputFile;
  }

  public ReportListener getListener() {
    return listener;
  }
}
