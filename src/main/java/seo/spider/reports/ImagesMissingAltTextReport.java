/*
 * Writes a three-column grid report of images missing alt text. As a Runnable, it creates its own
 * writer instead of extending AbstractReportWriter. run sends a start update, then writes the
 * title, the headings and one row per image from the robots element's missing-alt list. It then
 * flushes and calls onFinished. Any exception is logged, and its text is passed to the listener's
 * onReportWritten as a ReportName instead.
 */
package seo.spider.reports;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.Image;
import seo.spider.spider.StateStoreUpdateData;

import uk.co.mivotor.utils.gridfilewriter.FileWriterFactory;
import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

public class ImagesMissingAltTextReport implements Runnable {

    private static final Logger logger = LogManager.getLogger(ImagesMissingAltTextReport.class.getName());

    private ReportRequestBase context;

    /**
     * Built once in the constructor from the output file name and sent as the first progress
     * message.
     */
    private final String title;

    public ImagesMissingAltTextReport(ReportRequestBase context) {
        this.context = context;
        title = "Writing " + "Images Missing Alt Text" + "report to " + this.context.getOutputFile().getName();
    }

    @Override
    public void run() {
        try {
            GridFileWriter gfw = FileWriterFactory.createGridFileWriter(
                    context.getOutputFile().getAbsolutePath(),
                    "Images Missing Alt Text");

            StateStoreUpdateData update = new StateStoreUpdateData(title);
            context.getListener().onProgress(update);

            gfw.writeTitle("Images Missing Alt Text");
            writeColumnHeadings(gfw);
            // Rows keep the iteration order of the missing-alt collection.
            Iterator images = context.getResults().getRobotsElement().getImagesMissingAlt().iterator();
            while (images.hasNext()) {
                Image image = (Image) images.next();
                List fields = new LinkedList();
                fields.add(image.getDisplaySource());
                fields.add(image.getDisplayDestination());
                fields.add(image.getAltText());
                gfw.writeValueLine(fields);
            }

            context.getListener().onProgress(new StateStoreUpdateData("Flushing output"));
            gfw.flush();

            // onFinished is reached only after flush returns; an exception anywhere above skips it
            // and goes to the catch.
            context.getListener().onFinished();
            logger.info("Completed writing write report");
        } catch (Exception e) {
            logger.warn("Failed to write report " + e.toString(), e);
            // The failure is reported through onReportWritten with the exception text as the name,
            // not through onFinished.
            context.getListener().onReportWritten(new ReportName(e.toString()));
        }
    }

    /**
     * Write column headings
     */
    @SneakyThrows
    private void writeColumnHeadings(GridFileWriter gfw) {
        List headings = new LinkedList();
        headings.add("Source");
        headings.add("Destination");
        headings.add("Alt Text");
        gfw.writeColumnHeadings(headings);
    }

}
