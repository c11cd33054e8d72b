/*
 * Column, 80 wide, showing getWordCount for each URL, with Integer declared as its value class.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class WordCountColumn extends ColumnData {

    public WordCountColumn() {
        super("Word Count", 80);
    }

    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getWordCount();
    }

    @Override
    public Class getValueClass() {
        return Integer.class;
    }
}
