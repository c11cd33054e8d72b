package seo.spider.reports;

import uk.co.mivotor.ui.strings.UiStrings;

/**
 * Holds the report type and params of a link report request.
 */
public class LinkReportRequest {

    private final LinkReportRequestData.ReportType reportType;
    private final String primaryParam;
    private final String secondaryParam;

    public LinkReportRequest(LinkReportRequestData.ReportType reportType) {
        // Empty strings, not null, mark a missing param, as the getters document.
        this(reportType, "", "");
    }

    /**
     * Request for a report type with a set of params.
     */
    public LinkReportRequest(LinkReportRequestData.ReportType reportType, String primaryParam, String secondaryParam) {
        this.reportType = reportType;
        this.primaryParam = primaryParam;
        this.secondaryParam = secondaryParam;
    }

    /**
     * Get report type.
     */
    public LinkReportRequestData.ReportType getReportType() {
        return reportType;
    }

    /**
     * Get primary param data for request.
     *
     * @return primary param or empty string if no primary param exists
     */
    public String getPrimaryParam() {
        return primaryParam;
    }

    /**
     * Get secondary param data for request.
     *
     * @return secondary param or empty string if no secondary param exists
     */
    public String getSecondaryParam() {
        return secondaryParam;
    }

    /**
     * Return user friendly name for this link report. Generated from report type and params.
     */
    public String getDisplayName() {
        String displayName = "";
        // Only filter-inlinks requests use a param in the name. Example: secondary param "Missing"
        // gives "Missing " followed by the inlinks label.
        if (reportType == LinkReportRequestData.ReportType.SEO_ELEMENT_FILTER_INLINKS) {
            displayName = getSecondaryParam() + " " + UiStrings.getLabelInlinks();
        } else {
            // Other types use the enum's toString, and their params are ignored.
            displayName = reportType.toString();
        }
        return displayName;
    }
}
