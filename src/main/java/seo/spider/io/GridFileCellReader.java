/*
 * Walks a GridFileReader cell by cell in row-major order and returns null once no row is left;
 * mRowIndex and mColIndex point at the next cell and mCurrentRow caches the row being read.
 */
package seo.spider.io;

import uk.co.mivotor.utils.gridfilereader.GridFileReader;
import uk.co.mivotor.utils.gridfilereader.GridFileRow;

public class GridFileCellReader {

	private final GridFileReader mReader;
	private GridFileRow mCurrentRow;
	private int mRowIndex;
	private int mColIndex;
	
	public GridFileCellReader(GridFileReader reader) {
		mReader = reader;
		mCurrentRow = null;
		mRowIndex = 0;
		mColIndex = 0;
	}
	
	/**
	 * A null cell marks the end of a row, so the reader moves to the next row's first cell; with
	 * row 0 holding a and b, three calls give a, b, then row 1's first cell.
	 */
	public String nextCell() {
		
		String cell = null;
		
		if (mCurrentRow == null) {
			mCurrentRow = mReader.getRow(mRowIndex);
		}
		
		if (mCurrentRow != null) {
			cell = mCurrentRow.getCell(mColIndex);
			if (cell == null) {
				mRowIndex++;
				mColIndex = 0;
				mCurrentRow = mReader.getRow(mRowIndex);
				if (mCurrentRow != null) {
					cell = mCurrentRow.getCell(mColIndex);
					// Column index becomes 1 so the next call reads the second cell of the new
					// row.
					mColIndex++;
				}
			} else {
				mColIndex++;
			}
		}
		
		return cell;
		
	}
	
	public void close() {
		mReader.close();
	}

	public String toString() {
		return "GridFileCellReader [mRowIndex=" + mRowIndex + ", mColIndex=" + mColIndex + "]";
	}
	
	
}
