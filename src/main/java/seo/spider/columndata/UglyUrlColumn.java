package seo.spider.columndata;

import seo.spider.data.SpiderURL;
import seo.spider.spider.UrlEncodingUtils;

/**
 * This column is used to display the 'ugly url' for this spiderURL.
 */
public class UglyUrlColumn extends ColumnData {


    public UglyUrlColumn() {
        super("Ugly Url", 500);
    }


    @Override
    public Object getValue(SpiderURL surl) {
        // Delegates to UrlEncodingUtils.getUglyUrl on each call. The column stores nothing.
        return UrlEncodingUtils.getUglyUrl(surl);
    }


    @Override
    public Class getValueClass() {
        return String.class;
    }


}
