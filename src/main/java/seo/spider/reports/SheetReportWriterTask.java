/*
 * Copies a DataTableSource table into a grid file. It writes a header row from the column names,
 * then one value line per table row, with a progress update for each row. Unlike the other tasks
 * here, it creates the writer and sets the sheet base name before the first progress message. On
 * success it calls onFinished; on any exception it logs the error and passes its text to
 * onReportWritten.
 */
package seo.spider.reports;

import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.spider.StateStoreUpdateData;
import seo.spider.time.StopWatch;

import uk.co.mivotor.utils.gridfilewriter.FileWriterFactory;
import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

public class SheetReportWriterTask implements Runnable {

  private static final Logger LOG = LogManager.getLogger(SheetReportWriterTask.class.getName());

  private ReportRequestData request;
  private final String title;

  public SheetReportWriterTask(final ReportRequestData request) {
    this.request = request;
    // The progress text uses the file name only, while the log line in run shows the absolute
    // path.
    title = "Writing " + this.request.getTitle() + " to " + this.request.getOutputFile().getName();
  }

  @Override
  public void run() {
    try {
      final StopWatch sw = new StopWatch();
      sw.start();

      LOG.info("Writing report '" + request.getTitle() + "' to " + request.getOutputFile()
          .getAbsolutePath());

      final GridFileWriter csvWriter =
          FileWriterFactory.createGridFileWriter(request.getOutputFile().getAbsolutePath(),
                                                 request.getTitle());

      // The sheet base name comes from the request and is set before the title and rows are
      // written.
      csvWriter.setSheetBaseName(request.getSheetName());

      final StateStoreUpdateData progressUpdate = new StateStoreUpdateData(title);
      request.getListener().onProgress(progressUpdate);
      csvWriter.writeTitle(request.getTitle());

      writeHeaderRow(csvWriter);
      writeDataRows(csvWriter);

      request.getListener().onProgress(new StateStoreUpdateData("Flushing output"));
      csvWriter.flush();

      request.getListener().onFinished();

      LOG.info("Completed writing write report in " + sw.getResult().toString());
    } catch (final Exception ex) {
      LOG.warn("Failed to write report " + ex, ex);
      request.getListener().onReportWritten(new ReportName(ex.toString()));
    }
  }

  @SneakyThrows
  private void writeDataRows(final GridFileWriter csvWriter) {
    // Row and column counts are read from the table again on every pass, so a table that changes
    // during the write changes how many rows go out.
    for (int i = 0; i < request.getTab().getRowCount(); i++) {
      final StateStoreUpdateData progressUpdate =
          new StateStoreUpdateData(title, i + 1, request.getTab().getRowCount());
      request.getListener().onProgress(progressUpdate);

      final List row = new LinkedList<>();

      for (int j = 0; j < request.getTab().getColumnCount(); j++) {
        final Object cell = request.getTab().getValueAt(i, j);

        // Null cells are written as empty strings and other values use toString, so each row keeps
        // one entry per column.
        if (cell == null) {
          row.add("");
        } else {
          row.add(cell.toString());
        }
      }
      csvWriter.writeValueLine(row);
    }
  }

  @SneakyThrows
  private void writeHeaderRow(final GridFileWriter csvWriter) {
    final List header = new LinkedList<>();

    // Headings come from getColumnName in column order, matching the cell order of the data rows.
    for (int i = 0; i < request.getTab().getColumnCount(); i++) {
      header.add(request.getTab().getColumnName(i));
    }

    csvWriter.writeColumnHeadings(header);
  }
}
