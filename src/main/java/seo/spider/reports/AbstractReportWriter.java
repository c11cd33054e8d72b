/*
 * Runs one grid-file report as a Runnable. It sends a progress message to the listener, opens a
 * GridFileWriter on the output file's absolute path and writes the title. It then lets the
 * subclass fill the body through writeBody, flushes the writer and calls onFinished. Any exception
 * from these steps is logged and passed to the listener through onReportWritten with the exception
 * text, in place of onFinished.
 */
package seo.spider.reports;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.spider.StateStoreUpdateData;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;

import uk.co.mivotor.utils.gridfilewriter.FileWriterFactory;
import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

abstract class AbstractReportWriter implements Runnable {
  private static final Logger LOG = LogManager.getLogger(AbstractReportWriter.class.getName());

  protected final String description;
  private final String title;
  private final File outputFile;
  private final ReportListener listener;

  protected AbstractReportWriter(final String title, final File outputFile,
                                 final ReportListener listener, final String description) {

    this.title = title;
    this.outputFile = outputFile;
    this.listener = listener;
    this.description = description;
  }

  protected AbstractReportWriter(final String title, final File outputFile,
                                 final ReportListener listener) {

    // Builds the default progress text from the File's toString, so it shows the whole path as
    // given. For example, title Inlinks gives "Writing Inlinks to " followed by that path.
    this(title, outputFile, listener, "Writing " + title + " to " + outputFile);
  }

  @Override
  public void run() {
    try {
      final StateStoreUpdateData progressUpdate = new StateStoreUpdateData(description);
      listener.onProgress(progressUpdate);

      final StopWatch sw = new StopWatch();
      sw.start();

      final GridFileWriter writer =
          FileWriterFactory.createGridFileWriter(outputFile.getAbsolutePath(), title);

      writer.writeTitle(title);

      // writeBody only writes content; run flushes the writer after it returns. An exception
      // thrown here skips the flush and onFinished and goes to the catch block.
      writeBody(writer);

      listener.onProgress(new StateStoreUpdateData("Flushing output"));
      writer.flush();

      final StopWatchResult result = sw.getResult();
      listener.onFinished();

      LOG.info("Completed writing " + title + " in " + result);
    } catch (final Exception ex) {
      LOG.warn("Failed to write " + title + " " + ex, ex);
      listener.onReportWritten(new ReportName(ex.toString()));
    }
  }

  protected abstract void writeBody(final GridFileWriter writer);
}
