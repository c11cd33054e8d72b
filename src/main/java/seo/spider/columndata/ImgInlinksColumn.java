package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * This column is used to display the number of IMG links to the given URL.
 * 
 */
public class ImgInlinksColumn extends ColumnData {

    public ImgInlinksColumn() {
        super("IMG Inlinks", 75);
    }

    /**
     * Counts getResultsImageLinks. InlinksColumn counts getResultsList instead.
     */
    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getResultsImageLinks().size();
    }

    @Override
    public Class getValueClass() {
        return Integer.class;
    }

}
