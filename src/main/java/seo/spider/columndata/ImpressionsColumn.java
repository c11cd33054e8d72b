/*
 * Integer column holding the impressions taken from a URL's getGscUrlMetrics. The no-argument
 * constructor makes the column visible.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * This column is used to display the number of impressions of a URL.
 * 
 */
public class ImpressionsColumn extends ColumnData {
    
    public ImpressionsColumn() {
        this(true);
    }

    public ImpressionsColumn(boolean visible) {
        super("Impressions", "Impressions", 100, visible);
    }

    @Override
    public Object getValue(SpiderURL surl) {
        // The value stays null rather than 0 when there is no metrics object, so missing metrics
        // differ from zero impressions.
        Integer value = null;
        
        if (surl.getGscUrlMetrics() != null) {
            value = surl.getGscUrlMetrics().getImpressions();
        }
        
        return value;
    }

    @Override
    public Class getValueClass() {
        return Integer.class;
    }

}
