/*
 * Writes a two-column report of URLs found in Google Analytics or Search Console data but not in
 * the crawl's urlMap. run reports progress, writes the file and calls onFinished; on any exception
 * it logs the error and passes its text to onReportWritten. writeNotMatchedRows gathers GA keys
 * first and GSC keys second into one TreeMap. GA keys are used as stored and GSC keys have their
 * protocol stripped, and each key maps to the set of sources it came from. One row is written per
 * key, in sorted order.
 */
package seo.spider.reports;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.google.searchconsole.GSCResults;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.spider.StateStoreUpdateData;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;

import uk.co.mivotor.utils.gridfilewriter.FileWriterFactory;
import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;
import uk.co.mivotor.utils.urlutil.URLUtil;

public class GoogleServiceNotMatchedReport implements Runnable {
  private static final Logger LOG = LogManager.getLogger(GoogleServiceNotMatchedReport.class);

  /**
   * Where a not matched URL was found; the name is written in the Source column.
   */
  enum GoogleServiceType {
    GA, GSC
  }

  private final ReportRequestBase request;
  private final String title;

  public GoogleServiceNotMatchedReport(final ReportRequestBase request) {
    this.request = request;
    // The progress text uses only the file name, not its path.
    title = "Writing GA & GSC not matched report to " + this.request.getOutputFile().getName();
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

      LOG.info("Completed writing GA & GSC not matched report in " + result);
    } catch (final Exception ex) {
      LOG.warn("Failed to write GA & GSC not matched report " + ex.toString(), ex);
      request.getListener().onReportWritten(new ReportName(ex.toString()));
    }
  }

  @SneakyThrows
  private void writeReport() {
    final GridFileWriter writer = FileWriterFactory
        .createGridFileWriter(request.getOutputFile().getAbsolutePath(), "GA & GSC Not Matched");

    writer.writeTitle("GA & GSC Not Matched Report");

    writeHeaderRow(writer);

    writeNotMatchedRows(writer);

    request.getListener().onProgress(new StateStoreUpdateData("Flushing output"));
    writer.flush();
  }

  private void writeNotMatchedRows(final GridFileWriter writer) {
    // The TreeMap sorts rows by URL string. It also merges a URL found in both services into one
    // row whose source set holds both.
    final Map gaAndGscUrls = new TreeMap<>();

    collectAnalyticsUrls(gaAndGscUrls);

    collectSearchConsoleUrls(gaAndGscUrls);

    for (final Map.Entry e : (Set<Map.Entry>) gaAndGscUrls.entrySet()) {
      writeRow(writer, (String) e.getKey(), (Set) e.getValue());
    }
  }

  private void collectSearchConsoleUrls(final Map gaAndGscUrls) {
    // Search Console keys are full URLs, so they are checked against urlMap as they are. They are
    // then stored without the protocol so they can meet the GA form of the same URL.
    final GSCResults gscStore = request.getResults().getResultsStore().gscResults;
    // When no Search Console data is loaded, no GSC rows are added; GA is handled the same way
    // below.
    if (gscStore != null) {
      for (final Map.Entry entry : (Iterable<Map.Entry>) gscStore) {
        final String gscUrl = (String) entry.getKey();
        if (!hasSearchConsoleUrl(gscUrl)) {
          addSource(URLUtil.removeProtocolPrefix(gscUrl),
              GoogleServiceType.GSC, gaAndGscUrls);
        }
      }
    }
  }

  private void collectAnalyticsUrls(final Map gaAndGscUrls) {
    final GAMetricsTable gaStore = request.getResults().getResultsStore().gaMetrics;
    if (gaStore != null) {
      for (final Map.Entry entry : (Iterable<Map.Entry>) gaStore) {
        // GA keys carry no protocol, so hasAnalyticsUrl tries both the http and https forms.
        final String gaUrlAndHostName = (String) entry.getKey();
        if (!hasAnalyticsUrl(gaUrlAndHostName)) {
          addSource(gaUrlAndHostName, GoogleServiceType.GA,
              gaAndGscUrls);
        }
      }
    }
  }

  private void addSource(final String url, final GoogleServiceType source,
                         final Map gaAndGscUrls) {
    // Creates the source set on the first sighting of a URL; later sightings add to it, and a
    // repeat of the same source changes nothing.
    Set urlSources = (Set) gaAndGscUrls.get(url);
    if (urlSources != null) {
      urlSources.add(source);
    } else {
      urlSources = new HashSet<>();
      urlSources.add(source);
      gaAndGscUrls.put(url, urlSources);
    }
  }

  @SneakyThrows
  private void writeHeaderRow(final GridFileWriter writer) {
    // order
    // * URI
    // * Source (GA and/or GSC)
    final List header = new LinkedList<>();

    header.add("URI");
    header.add("Source");

    writer.writeColumnHeadings(header);
  }

  @SneakyThrows
  private void writeRow(final GridFileWriter writer, final String url, final Set sources) {
    final List values = new ArrayList<>();
    values.add(url);
    values.add(joinSources(sources));
    writer.writeValueLine(values);
  }

  /**
   * Puts ", " between items. A set of GA and GSC gives "GA, GSC" or "GSC, GA", since HashSet
   * iteration order is not fixed; an empty set gives an empty string.
   */
  private String joinSources(final Set sources) {
    final StringBuilder sb = new StringBuilder();
    boolean first = true;

    final Set s = sources;

    for (final Object o : s) {
      if (!first) {
        sb.append(", ");
      }

      sb.append(o);
      first = false;
    }

    return sb.toString();
  }

  private boolean hasAnalyticsUrl(final String url) {
    final Map urls = request.getResults().getResultsStore().urlMap;
    final String http = "http://" + url;
    final String https = "https://" + url;

    return urls.containsKey(http) || urls.containsKey(https);
  }

  /**
   * Counts as matched only if urlMap holds the full GSC URL as a key; unlike hasAnalyticsUrl, no
   * protocol variants are tried.
   */
  private boolean hasSearchConsoleUrl(final String url) {
    return request.getResults().getResultsStore().urlMap.containsKey(url);
  }
}
