/*
 * Display strategy with a fixed four-column set: pretty URL, ugly URL, status code and status. The
 * same static builder supplies both the constructor's columns and the defaults used by reset, and
 * each call yields fresh column objects.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.PrettyUrlColumnData;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.StatusColumnData;
import seo.spider.columndata.UglyUrlColumn;

/** Selects which columns to display for AJAX Crawling mode */
public class AjaxCrawlingDisplayStrategy extends DisplayStrategy 
{
    public AjaxCrawlingDisplayStrategy() {
        super(buildVisibleColumns(), "AJAXCrawlingDisplayStrategy");
    }

    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    /**
     * Static because it runs inside the super constructor call, before this object's fields exist.
     */
    private static List buildVisibleColumns() {
        // default set of columns for this strategy
        List columns = new ArrayList();
        columns.add(new PrettyUrlColumnData());
        columns.add(new UglyUrlColumn());
        columns.add(new StatusCodeColumnData());
        columns.add(new StatusColumnData());
        return columns; 
    }
}
