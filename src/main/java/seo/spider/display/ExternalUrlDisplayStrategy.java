/*
 * Display strategy for external URLs with six columns: address, content, status code, status,
 * level and inlinks.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.ContentColumnData;
import seo.spider.columndata.InlinksColumn;
import seo.spider.columndata.LevelColumn;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.StatusColumnData;

/** Selects which columns to display for External URL mode */
public class ExternalUrlDisplayStrategy extends DisplayStrategy 
{
   public ExternalUrlDisplayStrategy() {
        super(buildVisibleColumns(), "ExternalURLDisplayStrategy");
    }

    /**
     * Repeats the static builder's list with fresh instances for reset. The two lists have to
     * match, or a reset would give the view different columns from the ones it started with.
     */
    @Override
    protected List getDefaultColumns() {
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new ContentColumnData());
        columns.add(new StatusCodeColumnData());
        columns.add(new StatusColumnData());
        columns.add(new LevelColumn());
        columns.add(new InlinksColumn());
        return columns; 
    }

    /**
     * Static because it runs inside the super constructor call, before this object exists, so it
     * cannot call the instance method getDefaultColumns.
     */
    private static List buildVisibleColumns() {
        // default set of columns for this strategy
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new ContentColumnData());
        columns.add(new StatusCodeColumnData());
        columns.add(new StatusColumnData());
        columns.add(new LevelColumn());
        columns.add(new InlinksColumn());
        return columns; 
    }
}
