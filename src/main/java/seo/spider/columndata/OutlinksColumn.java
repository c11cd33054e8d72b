package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * This column is used to display the number of internal HTML hyperlinks from the given URL.
 */
public class OutlinksColumn extends ColumnData {


    public OutlinksColumn() {
        super("Outlinks", 75);
    }


    /**
     * Counts only the list from getInternalOutboundHyperLinks, so no other outbound links are
     * included.
     */
    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getInternalOutboundHyperLinks().size();
    }


    @Override
    public Class getValueClass() {
        return Integer.class;
    }


}
