package uk.co.mivotor.utils.gridfilereader;

import java.util.List;

/**
 * One row of a sheet. Cells count from 0; getCell gives null past the last cell of the row.
 */
public class GridFileRow {

	private final List<String> mCells;

	public GridFileRow(final List<String> cells) {
		mCells = cells;
	}

	public String getCell(final int index) {
		return index >= 0 && index < mCells.size() ? mCells.get(index) : null;
	}
}
