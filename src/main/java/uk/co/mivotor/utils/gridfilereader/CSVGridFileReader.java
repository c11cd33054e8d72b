/*
 * Wraps the file in UnicodeBOMInputStream so any byte order mark is dropped before opencsv parses
 * it, then decodes with the given charset and separator. getRow reads forward only as far as the
 * index asked for and caches every row it reads.
 */
package uk.co.mivotor.utils.gridfilereader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import au.com.bytecode.opencsv.CSVReader;
import uk.co.mivotor.utils.io.UnicodeBOMInputStream;

/**
 * Reads a delimited text file through opencsv. Rows are read from the file as they are asked for
 * and kept, so earlier rows can be asked for again.
 */
public class CSVGridFileReader extends GridFileReader {

	private static final Logger logger = LogManager.getLogger(CSVGridFileReader.class);

	private final CSVReader mReader;
	private final List<GridFileRow> mRows = new ArrayList<>();
	private boolean mEndOfFile = false;

	public CSVGridFileReader(final File file, final String charset, final char separator) throws IOException {
		FileInputStream fileIn = new FileInputStream(file);
		try {
			UnicodeBOMInputStream in = new UnicodeBOMInputStream(fileIn);
			in.skipBOM();
			mReader = new CSVReader(new InputStreamReader(in, charset), separator);
		} catch (IOException | RuntimeException e) {
			fileIn.close();
			throw e;
		}
	}

	@Override
	public GridFileRow getRow(final int index) {
		while (!mEndOfFile && mRows.size() <= index) {
			String[] cells = null;
			try {
				cells = mReader.readNext();
			} catch (IOException e) {
				logger.warn("Failed to read row " + mRows.size() + ": " + e.toString(), e);
			}
			// A failed read also counts as the end of the file, so later rows are never tried. For
			// example, getRow(5) on a 3-row file reads to the end once and gives null.
			if (cells == null) {
				mEndOfFile = true;
			} else {
				mRows.add(new GridFileRow(Arrays.asList(cells)));
			}
		}
		return index >= 0 && index < mRows.size() ? mRows.get(index) : null;
	}

	@Override
	public void close() {
		try {
			mReader.close();
		} catch (IOException e) {
			logger.warn(e.toString(), e);
		}
	}
}
