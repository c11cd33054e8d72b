/*
 * Wide String column showing, for each URL, the robots.txt line that getMatchedRobotsTxtLine
 * reports for it.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class MatchedRobotsTxtLineColumn extends ColumnData {

    public MatchedRobotsTxtLineColumn() {
        super("Matched Robots.txt Line", 600);
    }


    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getMatchedRobotsTxtLine();
    }


    @Override
    public Class getValueClass() {
        return String.class;
    }


}
