/*
 * Holds one column's saved display settings: fixed column, base and group names, plus width and
 * visibility, which can be changed after construction, and a sort type. The COL_ constants are key
 * prefixes; PrefsColumnDataIO appends the column index to them, so the first column's width is
 * stored under colWidth0 and the second column's name under colName1.
 */
package uk.co.mivotor.utils.prefs;

import uk.co.mivotor.utils.utils.SortType;

/**
 * Preference info container for a column.
 *
 * @see PrefsColumnDataIO
 */
public class PrefsColumnData {
  public static final String COL_NAME = "colName";
  public static final String COL_BASE_NAME = "colBaseName";
  public static final String COL_GROUP_NAME = "colGroupdName";
  public static final String COL_WIDTH = "colWidth";
  public static final String COL_VISIBLE = "colVisible";
  public static final String COL_SORT = "colSort";

  private final String columnName;
  private final String columnBaseName;
  private final String columnGroupName;

  /**
   * Column specific members.
   */
  private double width;
  private boolean visible;
  private SortType sortType;

  /**
   * Arguments are stored as given with no checks. A null sortType is accepted here, but
   * PrefsColumnDataIO.writePrefsColumnData would then throw, because it calls ordinal() on it.
   */
  public PrefsColumnData(String columnName, String baseName, String groupName, double colWidth, boolean colVisible, SortType sortType) {
    this.columnName = columnName;
    this.columnBaseName = baseName;
    this.columnGroupName = groupName;

    this.width = colWidth;
    this.visible = colVisible;
    this.sortType = sortType;

  }

  public String getColumnName() {
    return columnName;
  }

  public String getColumnBaseName() {
    return columnBaseName;
  }

  public String getColumnGroupName() {
    return columnGroupName;
  }

  public double getWidth() {
    return this.width;
  }

  public void setWidth(double width) {
    this.width = width;
  }

  public boolean isColVisible() {
    return this.visible;
  }

  public void setColVisible(boolean visible) {
    this.visible = visible;
  }

  public SortType getSortType() {
    return sortType;
  }

  @Override
  public String toString() {
    return "PrefsColumnData [" + ", mColumnName=" + columnName + ", mColumnBaseName="
        + columnBaseName + ", mColumnGroupName=" + columnGroupName + ", mWidth=" + width
        + ", mIsVisible=" + visible + ", mSortType=" + sortType + "]";
  }
}
