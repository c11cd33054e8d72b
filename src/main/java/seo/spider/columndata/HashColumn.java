package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * This column is used to display the hash value of the URL.
 */
public class HashColumn extends ColumnData {


    public HashColumn() {
        super("Hash", 250);
    }


    /**
     * Shows whatever getMd5sum returns for the URL, declared as a String.
     */
    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getMd5sum();
    }


    @Override
    public Class getValueClass() {
        return String.class;
    }


}
