package seo.spider.reports;

import java.io.File;

import seo.spider.data.SpiderURL;
import seo.spider.results.ResultsManager;

/**
 * Value holder used for passing required information to report runner.
 */
public class ReportContext {

    /**
     * The result manager storing url results in
     */
    private ResultsManager results;

    /**
     * Url target of report. Paths to this url are reported on.
     */
    private SpiderURL url;

    /**
     * File where report written to
     */
    private File outputFile;

    /**
     * Passed updates on current progress.
     */
    private ReportListener listener;

    /**
     * Constructor
     */
    public ReportContext(SpiderURL url, ResultsManager results, File outputFile, ReportListener listener) {
        // Fields are stored as given, with no checks. CrawlPathReport reads url, outputFile and
        // listener in its constructor, so those must not be null there.
        this.url = url;
        this.results = results;
        this.outputFile = outputFile;
        this.listener = listener;
    }

    /**
     * Get url from which all reporting stems.
     */
    public SpiderURL getUrl() {
        return url;
    }

    /**
     * Get file reporting is written to
     */
    public File getOutputFile() {
        return outputFile;
    }

    /**
     * Get listener used for reporting on progress
     */
    public ReportListener getListener() {
        return listener;
    }

    /**
     * Get result manager used for finding url data
     */
    public ResultsManager getResults() {
        return results;
    }
}
