/*
 * Column, 250 wide, showing getLastModifiedDate for each URL, with String declared as its value
 * class.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class LastModifiedColumn extends ColumnData {

    public LastModifiedColumn() {
        super("Last Modified", 250);
    }


    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getLastModifiedDate();
    }


    @Override
    public Class getValueClass() {
        return String.class;
    }


}
