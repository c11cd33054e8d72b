package uk.co.mivotor.utils.gridfilereader;

import java.io.File;
import java.io.IOException;

/**
 * Picks the reader by suffix, ignoring case: ".xls" and ".xlsx" are read as Excel, anything else
 * as comma-separated values in the given charset.
 */
public class GridFileReaderFactory {

	private GridFileReaderFactory() {
	}

	public static GridFileReader create(final File file, final String charset) throws IOException {
		String name = file.getName().toLowerCase();
		if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
			return new ExcelGridFileReader(file);
		}
		return new CSVGridFileReader(file, charset, ',');
	}
}
