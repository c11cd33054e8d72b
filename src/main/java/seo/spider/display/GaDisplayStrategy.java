/*
 * Display strategy for Google Analytics: address, status code and the first title column, followed
 * by one column per metric the user selected in the GA config. When analytics results arrive,
 * GaConfigColumnSelector fills the receiver from the GA config and the live column map.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.GaColumnHeaderFactory;
import seo.spider.columndata.GaConfigColumnSelector;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.TitleColumnData;
import seo.spider.config.SpiderConfig;
import seo.spider.googleanalytics.GAMetricsTable;

/** Selects which columns to display for Google Analytics mode */
public class GaDisplayStrategy extends DisplayStrategy 
{
   private final SpiderConfig config;

    public GaDisplayStrategy(SpiderConfig config) {
        super(createColumns(config), "GADisplayStrategy");
        this.config = config;
    }

    @Override
    protected void addAnalyticsValues(GAMetricsTable metrics, List resultReceiver) {
        GaConfigColumnSelector.addGaConfigColumns(config.getGAConfig(), columnMap, resultReceiver);
    }

    @Override
    protected List getDefaultColumns() {
        return createColumns(this.config);
    }

    /**
     * Reads the selected metrics each time it runs. The constructor therefore uses the selection
     * current at creation, and reset picks up any later change.
     */
    private static List createColumns(SpiderConfig config) {
        // default set of columns for this strategy
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new StatusCodeColumnData());
        columns.add(new TitleColumnData(1));
        columns.addAll(GaColumnHeaderFactory.buildGaColumns(config.getGAConfig().getUserSelectedMetrics()));
        return columns; 
    }
}
