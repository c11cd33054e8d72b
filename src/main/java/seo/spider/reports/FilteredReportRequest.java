/*
 * Adds the chosen FilterOption to the results, output file and listener held by ReportRequestBase.
 * SerpSummaryReport reads this option to pick its URL list and the filter title line.
 */
package seo.spider.reports;

import java.io.File;

import seo.spider.results.ResultsManager;

public class FilteredReportRequest extends ReportRequestBase {
  private FilterOption filter;

  public FilteredReportRequest(final ResultsManager results, final File outputFile,
                               final ReportListener listener, final FilterOption filter) {
    super(results, outputFile, listener);
    this.filter = filter;
  }

  public FilterOption getFilter() {
    return filter;
  }
}
