package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * This column is used to display the number of links to the given URL.
 * 
 * 
 */
public class InlinksColumn extends ColumnData {
    
    public InlinksColumn() {
        super("Inlinks", 75);
    }

    /**
     * Size of getResultsList. Image links are counted by ImgInlinksColumn from a separate list.
     */
    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getResultsList().size();
    }

    @Override
    public Class getValueClass() {
        return Integer.class;
    }
    
}
