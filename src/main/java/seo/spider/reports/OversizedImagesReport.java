/*
 * Lists the images referenced by pages in the results' Images / Over X kb list, one row per image
 * with its source, destination and a size in bytes. writeBody writes the headings first, then
 * walks that list and, for each URL, writes a row for every entry in its inbound image links.
 */
package seo.spider.reports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

import seo.spider.data.Image;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;

import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

public class OversizedImagesReport extends AbstractReportWriter {

    private final ReportRequestBase context;

    public OversizedImagesReport(ReportRequestBase context) {
        super("Oversized Images", context.getOutputFile(), context.getListener());
        this.context = context;
    }

    @Override
    @SneakyThrows
    protected void writeBody(GridFileWriter writer) {

        writeHeadings(writer);
        SpiderURLList oversizedImagesList = this.context.getResults().getUrlList("Images", "Over X kb");
        for (int row = 0; row < oversizedImagesList.size(); row++) {
            SpiderURL url = oversizedImagesList.getUrl(row);
            for (Image image : url.getResultsImageLinks()) {
                List<String> values = new ArrayList<String>();
                values.add(image.getDisplaySource());
                values.add(image.getDisplayDestination());
                // The size cell is the page size of the listed URL, not of the image, so every row
                // from one URL repeats the same value.
                values.add(Integer.toString(url.getPageSize()));
                writer.writeValueLine(values);
            }
        }
    }

    @SneakyThrows
    private void writeHeadings(GridFileWriter writer) {
        List<String> headings = Arrays.asList("Source", "Destination", "Size (Bytes)");
        writer.writeColumnHeadings(headings);
    }
}
