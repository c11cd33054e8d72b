package uk.co.mivotor.utils.gridfilereader;

/**
 * Reads a sheet of cells row by row. Rows count from 0; getRow gives null past the last row.
 */
public abstract class GridFileReader {

	public abstract GridFileRow getRow(int index);

	public abstract void close();
}
