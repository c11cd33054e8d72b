/*
 * Bundles one table export: its title, the DataTableSource whose rows and columns
 * SheetReportWriterTask copies, the output file and the listener. It also holds the sheet name,
 * which that task passes to setSheetBaseName.
 */
package seo.spider.reports;

import java.io.File;

import seo.spider.ui.DataTableSource;

public class ReportRequestData {
    private final String title;
    private final DataTableSource tab;
    private final File outputFile;
    private final ReportListener listener;
    private final String sheetName;

    /**
     * The last argument is stored as the sheet name.
     */
    public ReportRequestData(
            String title, DataTableSource tab, File outputFile, ReportListener listener, String name) {
        this.title = title;
        this.tab = tab;
        this.outputFile = outputFile;
        this.listener = listener;
        this.sheetName = name;
    }

    public String getTitle() {
        return title;
    }

    public DataTableSource getTab() {
        return tab;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public ReportListener getListener() {
        return listener;
    }

    public String getSheetName() {
        return sheetName;
    }
}
