package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class LengthColumn extends ColumnData {


    public LengthColumn() {
        super("Length", 50);
    }


    @Override
    public Object getValue(SpiderURL surl) {
        // Character count of the string from getDisplayUrl.
        return surl.getDisplayUrl().length();
    }


    @Override
    public Class getValueClass() {
        return Integer.class;
    }


}
