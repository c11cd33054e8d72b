/*
 * Display strategy for Search Console results with address, status code, the first title column
 * and the default columns from DefaultColumnFactory.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.DefaultColumnFactory;
import seo.spider.columndata.GaDefaultColumnSelector;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.TitleColumnData;
import seo.spider.google.searchconsole.GSCResults;

public class GscDisplayStrategy extends DisplayStrategy
{
    public GscDisplayStrategy() {
        super(buildVisibleColumns(), "GSCDisplayStrategy");
    }

    /**
     * GaDefaultColumnSelector fills the receiver from the live column map. If it adds nothing,
     * DisplayStrategy leaves both the visible columns and the listener untouched.
     */
    @Override
    protected void addSearchConsoleValues(GSCResults results, List resultReceiver) {
        GaDefaultColumnSelector.addDefaultGaColumns(columnMap, resultReceiver);
    }

    @Override
    protected List getDefaultColumns() {
        return buildVisibleColumns();
    }

    /**
     * Static because it runs inside the super constructor call; it also supplies the defaults for
     * reset.
     */
    private static List buildVisibleColumns() {
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new StatusCodeColumnData());
        columns.add(new TitleColumnData(1));
        columns.addAll(DefaultColumnFactory.createDefaultColumns());
        return columns;
    }
}
