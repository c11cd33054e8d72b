/*
 * Abstract base that places its H1 columns in the "H1" group and passes the other settings to
 * ColumnData.
 */
package seo.spider.columndata;

abstract class H1Column extends ColumnData {

    public H1Column(String columnName, String baseName, int width, boolean visible) {
        super (columnName, baseName, width, visible);
    }

    @Override
    public String getGroupName() {
        return "H1";
    }
}
