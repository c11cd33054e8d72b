/*
 * Display strategy for custom extraction: address, status code and status, followed by one
 * extractor column for each filter slot in the config. When URL results arrive,
 * ExtractorColumnSelector receives the URL, the config and the live column map, and fills the
 * receiver.
 */
package seo.spider.display;

import java.util.ArrayList;
import java.util.List;

import seo.spider.columndata.AddressColumnData;
import seo.spider.columndata.ExtractorColumnData;
import seo.spider.columndata.ExtractorColumnSelector;
import seo.spider.columndata.StatusCodeColumnData;
import seo.spider.columndata.StatusColumnData;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCustomExtractionConfig;
import seo.spider.data.SpiderURL;
import seo.spider.extraction.CustomExtractionInfo;

/** Custom Extraction Columns */
public class CustomExtractionDisplayStrategy extends DisplayStrategy 
{
    private final SpiderConfig config;

    public CustomExtractionDisplayStrategy(SpiderConfig config) {
        super(createColumns(config), "CustomExtractionDisplayStrategy");
        // config is assigned only after super returns, so createColumns receives it as a parameter
        // instead of reading the field.
        this.config = config;
    }

    /**
     * Reads exactly ten filter slots, indices 0 to 9, so the config's filter list must hold at
     * least ten entries. Any extraction type other than INACTIVE marks the column active. Columns
     * are appended to whatever list is passed in.
     */
    public static void addExtractionColumns(List columnMap, SpiderConfig config) {
        SpiderCustomExtractionConfig ci = config.getCustomExtractionConfig();
        for (int i = 0; i < 10; i++) {
            CustomExtractionInfo filter = ci.getFilters().get(i);
            boolean isActive = !CustomExtractionInfo.ExtractionType.INACTIVE.equals(filter.getExtractionType());
            columnMap.add(new ExtractorColumnData(i, 0, config, isActive));
        }
    }

    @Override
    protected void addUrlValues(SpiderURL urlInfo, List resultReceiver) {
        ExtractorColumnSelector.addExtractorColumns(urlInfo, this.config, getSettings(), resultReceiver);
    }

    @Override
    protected List getDefaultColumns() {
        return createColumns(this.config);
    }

    private static List createColumns(SpiderConfig config) {
        List columns = new ArrayList();
        columns.add(new AddressColumnData());
        columns.add(new StatusCodeColumnData());
        columns.add(new StatusColumnData());
        addExtractionColumns(columns, config);
        return columns;
    }
}
