package uk.co.mivotor.utils.prefs;

import java.util.ArrayList;
import java.util.List;

import uk.co.mivotor.utils.utils.SortType;

/**
 * Read and write pref column info.
 */
public class PrefsColumnDataIO {
  private final Preferences preferences;

  public PrefsColumnDataIO(Preferences preferences) {
    this.preferences = preferences;
  }

  /**
   * Read the list of {@link PrefsColumnData}.
   *
   * @return A list of {@link PrefsColumnData}.
   */
  public List<PrefsColumnData> readPrefsColumnDataList() {
    // Reads indices from 0 upwards and stops at the first index with a missing or empty name, so
    // an empty list means nothing was saved.
    List<PrefsColumnData> pcdList = new ArrayList<>();

    int colIdx = 0;
    PrefsColumnData prefsColumnData = loadPrefsColumnData(colIdx);

    while (prefsColumnData != null) {
      pcdList.add(prefsColumnData);
      colIdx++;
      prefsColumnData = loadPrefsColumnData(colIdx);
    }

    return pcdList;
  }

  /**
   * Write the given list of {@link PrefsColumnData}.
   *
   * @param columnPrefData A List of {@link PrefsColumnData}.
   */
  public void writePrefsColumnDataList(List<PrefsColumnData> columnPrefData) {
    // colIdx always equals i, so after the loop it equals the list size.
    int colIdx = 0;
    for (int i = 0; i < columnPrefData.size(); i++) {
      PrefsColumnData prefsColumnData = columnPrefData.get(i);
      writePrefsColumnData(prefsColumnData, colIdx);
      colIdx++;
    }
    // Blanks the name just past the last column so that reading stops there. Writing 3 columns
    // over 5 saved ones blanks "colName3". Entries at 4 stay stored but are never reached.
    preferences.put(PrefsColumnData.COL_NAME + colIdx, "");
    preferences.save();
  }

  /**
   * Write PrefsColumnData for a specific column.
   *
   * @param prefsColumnData The PrefsColumnData to write.
   * @param colIdx          The column index.
   */
  public void writePrefsColumnData(PrefsColumnData prefsColumnData, int colIdx) {
    preferences.put(PrefsColumnData.COL_NAME + colIdx, prefsColumnData.getColumnName());
    preferences.put(PrefsColumnData.COL_BASE_NAME + colIdx, prefsColumnData.getColumnBaseName());
    preferences.put(PrefsColumnData.COL_GROUP_NAME + colIdx, prefsColumnData.getColumnGroupName());
    preferences.putDouble(PrefsColumnData.COL_WIDTH + colIdx, prefsColumnData.getWidth());
    preferences.putBoolean(PrefsColumnData.COL_VISIBLE + colIdx, prefsColumnData.isColVisible());
    // Stored as an ordinal, so reordering the SortType constants changes the meaning of saved
    // values.
    preferences.putInt(PrefsColumnData.COL_SORT + colIdx, prefsColumnData.getSortType().ordinal());
  }

  /**
   * Clear the underlying {@link Preferences}.
   */
  public void clear() {
    preferences.clear();
  }

  /**
   * @param colIdx the column for which to get the {@link PrefsColumnData}.
   * @return a {@link PrefsColumnData} instance for the given column, or null if no data is found.
   */
  private PrefsColumnData loadPrefsColumnData(int colIdx) {
    PrefsColumnData pcd = null;

    // An empty name marks the end of the list, so a column named "" ends the list when read.
    String columnName = preferences.get(PrefsColumnData.COL_NAME + colIdx, "");
    if (!columnName.isEmpty()) {
      String baseName = preferences.get(PrefsColumnData.COL_BASE_NAME + colIdx, "");
      String groupName = preferences.get(PrefsColumnData.COL_GROUP_NAME + colIdx, "");
      // Missing fields default to an empty base and group name, width 0.0, visible and ascending.
      double width = preferences.getDouble(PrefsColumnData.COL_WIDTH + colIdx, 0.0);
      boolean visible = preferences.getBoolean(PrefsColumnData.COL_VISIBLE + colIdx, true);
      // A stored ordinal outside SortType.values() throws ArrayIndexOutOfBoundsException.
      SortType sortType =
          SortType.values()[preferences.getInt(PrefsColumnData.COL_SORT + colIdx, SortType.ASCENDING
              .ordinal())];

      pcd = new PrefsColumnData(columnName, baseName, groupName, width, visible, sortType);
    }

    return pcd;
  }
}
