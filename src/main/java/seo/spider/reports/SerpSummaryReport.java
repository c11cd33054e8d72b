/*
 * Exports title and meta description lengths for the URLs of one filter. createFilterOptions
 * builds the choices a request can carry. run writes a grid file with a title line, the filter
 * title, a header row and one row per URL of the chosen element and filter, sending a progress
 * update for each row. Lengths are given in characters and as numbers from the SnippetSource made
 * by SerpStyles.createDefault. On any exception run logs it and passes its text to onReportWritten
 * instead of calling onFinished.
 */
package seo.spider.reports;

import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderURLList;
import seo.spider.snippet.SerpStyles;
import seo.spider.snippet.SnippetSource;
import seo.spider.spider.StateStoreUpdateData;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.util.UserAgentDefaults;

import uk.co.mivotor.utils.gridfilewriter.FileWriterFactory;
import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

public class SerpSummaryReport implements Runnable {
  private static final Logger LOG = LogManager.getLogger(SerpSummaryReport.class.getName());

  private final FilteredReportRequest request;
  private final String title;

  /**
   * Created once per report and used to measure every row's title and description.
   */
  private final SnippetSource textMeasurer;

  public SerpSummaryReport(final FilteredReportRequest request) {
    this.request = request;
    title = "Writing SERP summary report to " + this.request.getOutputFile().getName();
    textMeasurer = SerpStyles.createDefault();
  }

  private static void addFilterOptions(final ResultsManager results,
                                       final String filter, final List filters) {
    // Short labels name the options and full labels become the filter values. Both arrays are read
    // at the same index, so names must have at least as many entries as values.
    final String[] names = results.getElementByName(filter).getShortLabels();
    final String[] values = results.getElementByName(filter).getLabels();

    // Starts at 1, so the label at index 0 gets no option. For example, labels [L0, L1, L2] for
    // "Page Titles" add "Page Titles - " plus the short labels at 1 and 2.
    for (int i = 1; i < values.length; i++) {
      final String title = filter + " - " + names[i];
      filters.add(new FilterOption(filter, values[i], title));
    }
  }

  /**
   * The order is a single generic "All" option, then the Page Titles options, then the Meta
   * Description options.
   */
  public static List createFilterOptions(final ResultsManager results) {
    final List filters = new LinkedList<>();

    // Add the most generic item at the beginning of the list
    filters.add(new FilterOption("Page Titles", "All", "All"));

    // Add the other more specific titles and descriptions
    addFilterOptions(results, "Page Titles", filters);
    addFilterOptions(results, "Meta Description", filters);

    return filters;
  }

  @Override
  public void run() {
    try {
      final StateStoreUpdateData progressUpdate = new StateStoreUpdateData(title);
      request.getListener().onProgress(progressUpdate);

      final StopWatch sw = new StopWatch();
      sw.start();

      writeReport();

      final StopWatchResult result = sw.getResult();
      request.getListener().onFinished();

      LOG.info("Completed writing SERP summary report in " + result);
    } catch (final Exception ex) {
      LOG.warn("Failed to write SERP summary report " + ex.toString(), ex);
      request.getListener().onReportWritten(new ReportName(ex.toString()));
    }
  }

  @SneakyThrows
  private void writeReport() {
    final GridFileWriter writer = FileWriterFactory
        .createGridFileWriter(request.getOutputFile().getAbsolutePath(), "Overview Report");

    writer.writeTitle("SERP Summary Report by the Acme Site Crawler ("
        + UserAgentDefaults.getVersion() + ")");
    // Write the filter text
    writer.writeTitle("Filter: " + request.getFilter().getTitle());
    // A blank line separates the title lines from the header row.
    writer.writeNewLine();

    // Write out the header row
    writeHeaderRow(writer);

    writeUrlRows(writer);

    request.getListener().onProgress(new StateStoreUpdateData("Flushing output"));
    writer.flush();
  }

  @SneakyThrows
  private void writeHeaderRow(final GridFileWriter writer) {
    // Seven columns. The two length headings appear twice, first for the title and then for the
    // description, so they can only be told apart by position.
    final List header = new LinkedList<>();

    header.add("URL");

    header.add("Title");
    header.add("Character Length");
    header.add("Pixel Length");

    header.add("Description");
    header.add("Character Length");
    header.add("Pixel Length");

    writer.writeColumnHeadings(header);
  }

  @SneakyThrows
  private void writeUrlRow(final GridFileWriter writer, final SpiderURL thirdPartyUrl) {
    final List row = new LinkedList<>();

    final String title = thirdPartyUrl.getTitle();
    final String description = getMetaDescription(thirdPartyUrl);

    row.add(thirdPartyUrl.getDisplayUrl());

    // Add data
    row.add(title);
    // The character length is String.length(), which counts UTF-16 code units.
    row.add(Integer.toString(title.length()));
    row.add(Integer.toString(textMeasurer.measureLength(title)));

    row.add(description);
    row.add(Integer.toString(description.length()));
    row.add(Integer.toString(textMeasurer.indexOfField(description)));

    writer.writeValueLine(row);
  }

  private void writeUrlRows(final GridFileWriter writer) {
    // The filter option's element name and filter name select the URL list from the results.
    final String filter = request.getFilter().getElementName();
    final String modifier = request.getFilter().getFilterName();

    writeFilteredRows(writer, filter, modifier);
  }

  private void writeFilteredRows(final GridFileWriter writer, final String filter,
                                 final String modifier) {
    // The list is fetched once, and total drives both the loop and the progress counts; for
    // example, 250 URLs report 1 of 250 up to 250 of 250.
    final SpiderURLList list = request.getResults().getUrlList(filter, modifier);
    final int total = list.size();

    for (int i = 0; i < total; i++) {
      final StateStoreUpdateData progress = new StateStoreUpdateData(title, i + 1, total);
      request.getListener().onProgress(progress);
      final SpiderURL link = list.getUrl(i);
      writeUrlRow(writer, link);
    }
  }

  private String getMetaDescription(final SpiderURL thirdPartyUrl) {
    String description = "";

    // Only the first description meta is used; a page with none gets an empty description with a
    // character length of 0.
    final List metas = thirdPartyUrl.getDescriptionMetas();

    if (!metas.isEmpty()) {
      final Meta meta = (Meta) metas.get(0);
      description = meta.getContent();
    }
    return description;
  }
}
