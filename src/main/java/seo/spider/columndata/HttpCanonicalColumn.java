/*
 * String column, 400 wide, showing getDisplayHttpHeaderCanonical for each SpiderURL under the
 * heading "HTTP Canonical".
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class HttpCanonicalColumn extends ColumnData {

    public HttpCanonicalColumn() {
        super("HTTP Canonical", 400);
    }


    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getDisplayHttpHeaderCanonical();
    }


    @Override
    public Class getValueClass() {
        return String.class;
    }


}
