/*
 * Builds the column layout for the internal URL table and fills each URL's row by handing the URL,
 * the inherited columnMap and the output list newVals to one static helper per column group. The
 * constructor and getDefaultColumns both build their lists with createColumns, so the default
 * layout matches the initial one for the same config. The overriding methods never touch newVals
 * directly; each helper appends or sets values through columnMap. The config is read again on
 * every call, so GA metric and extraction settings apply at the time of the call, not only at
 * construction.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.CanonicalColumnData;
import seo.spider.columndata.CanonicalColumnSelector;
import seo.spider.columndata.ContentColumnData;
import seo.spider.columndata.DefaultColumnFactory;
import seo.spider.columndata.ExternalOutlinksColumnData;
import seo.spider.columndata.ExtractorColumnSelector;
import seo.spider.columndata.GaColumnHeaderFactory;
import seo.spider.columndata.GaConfigColumnSelector;
import seo.spider.columndata.GaDefaultColumnSelector;
import seo.spider.columndata.H1ColumnRegistrar;
import seo.spider.columndata.H1Column2;
import seo.spider.columndata.H1LengthColumn;
import seo.spider.columndata.H2ColumnRegistrar;
import seo.spider.columndata.H2Column;
import seo.spider.columndata.H2LengthColumn;
import seo.spider.columndata.HashColumn;
import seo.spider.columndata.InlinksColumn;
import seo.spider.columndata.LastModifiedColumn;
import seo.spider.columndata.LevelColumn;
import seo.spider.columndata.MetaDescriptionColumn;
import seo.spider.columndata.MetaDescriptionLengthColumn;
import seo.spider.columndata.MetaDescriptionPixelWidthColumn;
import seo.spider.columndata.MetaDescriptionRegistrar;
import seo.spider.columndata.MetaKeywordColumn;
import seo.spider.columndata.MetaKeywordsLengthColumn;
import seo.spider.columndata.MetaKeywordsRegistrar;
import seo.spider.columndata.MetaRefreshColumn;
import seo.spider.columndata.MetaRobotsColumnData;
import seo.spider.columndata.MetaRobotsColumnSelector;
import seo.spider.columndata.LinkSequenceColumnSelector;
import seo.spider.columndata.OutlinksColumn;
import seo.spider.columndata.RedirectUriColumnData;
import seo.spider.columndata.ResponseTimeColumnData;
import seo.spider.columndata.SizeColumnData;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.StatusColumnData;
import seo.spider.columndata.TextToHtmlRatioColumnData;
import seo.spider.columndata.TitleColumnData;
import seo.spider.columndata.TitleColumnSelector;
import seo.spider.columndata.TitleLengthColumnData;
import seo.spider.columndata.TitlePixelWidthColumnData;
import seo.spider.columndata.WordCountColumn;
import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.googleanalytics.GAMetricsTable;

/**
 * The Strategy for displaying internal data.
 *
 */

public class InternalURLDisplayStrategy extends DisplayStrategy {

    /**
     * Held for later calls: addAnalyticsValues, getDefaultColumns and the extraction step in
     * addUrlValues all read it when they run.
     */
    private SpiderConfig config;

    /**
     * createColumns must run inside the super call, before this.config is assigned, which is why
     * it is static and takes config as a parameter instead of reading the field.
     */
    public InternalURLDisplayStrategy(SpiderConfig config) {
        super(createColumns(config), "InternalURLDisplayStrategy");
        this.config = config;
    }

    /**
     * Helpers run group by group: title, meta description, keywords, h1, h2, meta robots, link
     * sequence, canonical, then custom extraction. Extraction also receives getSettings(), so it
     * depends on the settings map already held by the superclass.
     */
    @Override
    public void addUrlValues(SpiderURL url, List newVals) {

        // title
        TitleColumnSelector.addTitleColumns(url, columnMap, newVals);

        // meta description
        MetaDescriptionRegistrar.addMetaDescriptionColumns(url, columnMap, newVals);

        // meta keywords
        MetaKeywordsRegistrar.addMetaKeywordColumns(url, columnMap, newVals);

        // h1 

        H1ColumnRegistrar.addH1Columns(url, columnMap, newVals);

        // h2

        H2ColumnRegistrar.addH2Columns(url, columnMap, newVals);

        // meta robots

        MetaRobotsColumnSelector.addMetaRobotsColumns(url, columnMap, newVals);

        LinkSequenceColumnSelector.addSequenceColumns(url, columnMap, newVals);

        // canonical

        CanonicalColumnSelector.addCanonicalColumns(url, columnMap, newVals);
        
        // custom extraction columns
        ExtractorColumnSelector.addExtractorColumns(url, config, getSettings(), newVals);
        
    }

    /**
     * Which GA columns receive values is decided by config.getGAConfig() at call time, matched
     * against columnMap.
     */
    @Override
    protected void addAnalyticsValues(GAMetricsTable metricsTable, List newVals) {
        // add default ga columns
        GaConfigColumnSelector.addGaConfigColumns(config.getGAConfig(), columnMap, newVals);
    }

    /**
     * Values are filled from columnMap by the default GA column selector, without any config
     * lookup.
     */
    @Override
    protected void addSearchConsoleValues(GSCResults results, List newVals) {
        // add default google columns
        GaDefaultColumnSelector.addDefaultGaColumns(columnMap, newVals);
    }

    /**
     * Returns a newly built list on each call, so config changes to selected GA metrics or
     * extraction show up here.
     */
    @Override
    protected List getDefaultColumns() {
        return createColumns(config);
    }

    /**
     * Fixed part, in order: 4 basic columns, then title 2 slots × 3 = 6, meta description 20 × 3 =
     * 60, meta keywords 20 × 2 = 40, h1 2 × 2 = 4, h2 2 × 2 = 4, meta robots 20, meta refresh 2,
     * canonical 2, and 11 trailing columns, giving 153 before the config-dependent tail.
     */
    private static List createColumns(SpiderConfig config) {

        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new ContentColumnData());

        columns.add(new StatusCodeColumnData());
        columns.add(new StatusColumnData());
        // title
        for (int i = 1; i <= 2; i++) {
            // Each slot number i yields one column of each kind for that slot; first is true only
            // for i = 1, so e.g. slot 2 of the title group gets false in all three of its columns.
            boolean first = i == 1;
            columns.add(new TitleColumnData(i, first));
            columns.add(new TitleLengthColumnData(i, first));
            columns.add(new TitlePixelWidthColumnData(i, first));

        }

        // meta description
        for (int i = 1; i <= 20; i++) {
            boolean first = i == 1;
            columns.add(new MetaDescriptionColumn(i, first));
            columns.add(new MetaDescriptionLengthColumn(i, first));
            columns.add(new MetaDescriptionPixelWidthColumn(i, first));

        }
        // meta keywords
        for (int i = 1; i <= 20; i++) {
            boolean first = i == 1;
            columns.add(new MetaKeywordColumn(i, first));
            columns.add(new MetaKeywordsLengthColumn(i, first));
        }

        // h1
        for (int i = 1; i <= 2; i++) {
            boolean first = i == 1;
            columns.add(new H1Column2(i, first));
            columns.add(new H1LengthColumn(i, first));
        }

        // h2
        for (int i = 1; i <= 2; i++) {
            boolean first = i == 1;
            columns.add(new H2Column(i, first));
            columns.add(new H2LengthColumn(i, first));
        }

        // meta robots
        for (int i = 1; i <= 20; i++) {
            boolean first = i == 1;
            columns.add(new MetaRobotsColumnData(i, first));
        }

        // meta refresh
        for (int i = 1; i <= 2; i++) {
            boolean first = i == 1;
            columns.add(new MetaRefreshColumn(i, first));
        }

        // canonical
        for (int i = 1; i <= 2; i++) {
            boolean first = i == 1;
            columns.add(new CanonicalColumnData(i, first));
        }

        // add remaining columns
        columns.add(new SizeColumnData());
        columns.add(new WordCountColumn());
        columns.add(new TextToHtmlRatioColumnData());
        columns.add(new LevelColumn());
        columns.add(new InlinksColumn());
        columns.add(new OutlinksColumn());
        columns.add(new ExternalOutlinksColumnData());
        columns.add(new HashColumn());
        columns.add(new ResponseTimeColumnData());
        columns.add(new LastModifiedColumn());
        columns.add(new RedirectUriColumnData());

        // analytics
        columns.addAll(GaColumnHeaderFactory.buildGaColumns(config.getGAConfig().getUserSelectedMetrics()));

        // add default columns
        columns.addAll(DefaultColumnFactory.createDefaultColumns());

        // custom extraction columns
        CustomExtractionDisplayStrategy.addExtractionColumns(columns, config);

        // After the 153 fixed entries come GA columns for the user-selected metrics, the default
        // columns, and custom extraction columns added in place to this list, so the final length
        // varies with config.
        return columns;
    }

}
