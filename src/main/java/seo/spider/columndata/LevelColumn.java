package seo.spider.columndata;

import seo.spider.data.SpiderURL;

/**
 * This column is used to display the number of clicks from the start page. 
 */
public class LevelColumn extends ColumnData {

    public LevelColumn() {
        super("Level", 50);
    }


    /**
     * Click depth from the start page, as returned by getLevel.
     */
    @Override
    public Object getValue(SpiderURL surl) {
        return surl.getLevel();
    }


    @Override
    public Class getValueClass() {
        return Integer.class;
    }


}
