/*
 * Turns a grid file read through GridFileReaderFactory into SerpFileLine records. The first
 * nextLine call opens the reader and scans the first 10 rows and 10 columns for one row holding
 * url, title and description headings; each later call reads one data row below that heading row.
 * Reading stops, closing the reader, at the end of the sheet or at the first url that fails
 * normalization. Messages logged during a call can be fetched with getMessages until the next call
 * resets them.
 */
package seo.spider.io;

import java.io.File;
import java.net.MalformedURLException;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.normalize.UrlRewriter;
import uk.co.mivotor.utils.gridfilereader.GridFileReader;
import uk.co.mivotor.utils.gridfilereader.GridFileReaderFactory;
import uk.co.mivotor.utils.gridfilereader.GridFileRow;
	
public class SerpFileParser {

	private static final Logger logger = LogManager.getLogger(SerpFileParser.class.getName());
	
	private final File mFile;
	private final String mCharset;
	/**
	 * Column positions are 1-based; 0 means that heading has not been matched in the row being
	 * scanned.
	 */
	private int mUrlColumn;
	private int mTitleColumn;
	private int mDescriptionColumn;
	/**
	 * While scanning it is the row being checked; afterwards it is the next data row, read as
	 * reader index mRowNumber - 1.
	 */
	private int mRowNumber; // humans count from 1
	/**
	 * Set once the heading search has started, so findHeadings runs only on the first nextLine
	 * call, whether or not it found the headings.
	 */
	private boolean mSearching;
	private boolean mHeadingsFound;
	/**
	 * Null before the first nextLine and again after closeReader at the end of data.
	 */
	private GridFileReader mReader;
	private StringBuilder mMessages;
	
	public SerpFileParser(File file, String charset) {
		this.mFile = file;
		this.mCharset = charset;
		this.resetColumns();
		this.mRowNumber = 0;
		this.mSearching = false;
		this.mHeadingsFound = false; 
		this.mReader = null;
		this.resetMessages();
	}
	
	/**
	 * openReader runs on every call, so calling again after a null result reopens the file and,
	 * with headings found, resumes at mRowNumber.
	 */
	public SerpFileLine nextLine() {
		
		resetMessages();
		
		SerpFileLine line = null;
				
		openReader();
		
		if (!mSearching)
			findHeadings();
				
		if (mSearching && mHeadingsFound) {
			line = readDataRow();
		}
				
		return line;
		
	}
	
	public String getMessages() {
		return mMessages.toString();
	}
	
	private void resetMessages() {
		mMessages = new StringBuilder();
	}

	/**
	 * index is a 1-based column, so column 3 reads cell 2; a missing cell becomes "" so titles and
	 * descriptions are never null.
	 */
	private String getCellValue(GridFileRow row, int index) {
		String value = "";
		String cell = row.getCell(index-1);
		if (cell != null)
			value = cell;
		return value;
	}
	
	/**
	 * Returns null for a malformed url, which parseRow treats as the end of the data.
	 */
	private String normalizeUrl(String in) {
		String ret = null;
		try {
			ret = UrlRewriter.normalizeStandard(in);
		} catch (MalformedURLException e) {}
		return ret;
	}
		
	/**
	 * A url that does not normalize ends the data set: the reader is closed and null is returned,
	 * which stops loops driven by nextLine.
	 */
	private SerpFileLine parseRow(GridFileRow row) {
		SerpFileLine line = null;
		
		String url = getCellValue(row, mUrlColumn);
		String normalizedUrl = normalizeUrl(url);
		
		String title = getCellValue(row, mTitleColumn);
		String description = getCellValue(row, mDescriptionColumn);
		
		if (normalizedUrl != null) {
			line = new SerpFileLine(normalizedUrl, title, description);
			logger.debug("row " + mRowNumber + ", read " + line);
		} else {
			logMessage("url '" + url + "' on row " + mRowNumber + " invalid, assuming end of data set");
			closeReader();
		}
		return line;
	}

	/**
	 * mRowNumber advances even when parseRow returned null; only a missing row leaves it
	 * unchanged.
	 */
	private SerpFileLine readDataRow() {
		SerpFileLine line = null;
		GridFileRow row = mReader.getRow(mRowNumber - 1);
		if (null != row) {
			line = parseRow(row);
			mRowNumber++;
		} else {
			logMessage("Reached the end of the sheet on row " + mRowNumber);
			closeReader();
		}
		return line;
	}
	
	@SneakyThrows
	private void openReader() {
		if (this.mReader == null)
			this.mReader = GridFileReaderFactory.create(this.mFile, this.mCharset);
	}
	
	private void closeReader() {
		if (this.mReader != null) {
			this.mReader.close();
			this.mReader = null;
		}
	}
	
	/**
	 * Entries are joined with newlines and no trailing newline, so logMessage("") after an entry
	 * yields a blank line.
	 */
	private void logMessage(String msg) {
		logger.info(msg);
		if (mMessages.length() > 0)
			mMessages.append("\n");
		mMessages.append(msg);
	}
	
	/**
	 * On success mRowNumber moves from the heading row to the first data row: headings found on
	 * row 3 mean data is read from row 4, reader index 3.
	 */
	private void findHeadings() {
		
		mSearching = true;
		
		logMessage("Searching for Url, Title and Description columns in file " + mFile.toString());
		logMessage("");
		
		scanRows(mReader);
		
		if (mHeadingsFound) {
			logMessage("Found row containing all required column headings on row " + mRowNumber);
			mRowNumber++;
			logMessage("Will start reading data from row " + mRowNumber + " until the Url column returns an invalid url or end of file");
			logMessage("Url is column: " + mUrlColumn + ", Title is column: " + mTitleColumn + " Meta Description is column: " + mDescriptionColumn);
		} else {
			logMessage("Unable to find suitable column headings after scanning the first 10 columns in the first 10 rows");
			logMessage("");
			logMessage("The Url column must be called 'url'");
			logMessage("The Title column must be called 'title' or 'page title'");
			logMessage("The Description column must be called 'description' or 'meta description'");
			logMessage("Note: Matches are case insensitive");
			closeReader();
		}
				
	}
	
	/**
	 * Columns are reset between rows, so all three headings must sit in one row; with no match the
	 * loop ends at row 11 or at the first row past the end of the sheet.
	 */
	private void scanRows(GridFileReader reader) {
		this.mRowNumber = 1;
		GridFileRow row = reader.getRow(mRowNumber - 1);
		while (row != null && mRowNumber <= 10) {
			logger.debug("Scanning row " + mRowNumber);
			scanRowCells(row);
			if (mHeadingsFound) break;
			
			resetColumns();
			mRowNumber++;
			row = reader.getRow(mRowNumber - 1);
		}
		logger.debug("Row scanning complete, last row number was " + mRowNumber);
	}

	/**
	 * Stops at the first null cell or after column 10, so a heading to the right of a gap in the
	 * heading row is never seen.
	 */
	private void scanRowCells(GridFileRow row) {
		int column = 1;
		String cell = row.getCell(column - 1);
		while (cell != null && column <= 10) {
			matchHeading(column, cell.trim());
			if (mHeadingsFound) break;
			column++;
			cell = row.getCell(column - 1);
		}
	}
	
	/**
	 * Matching is case-insensitive on the trimmed value; a repeated heading overwrites the earlier
	 * column, and mHeadingsFound is recomputed after every cell.
	 */
	private void matchHeading(int column, String value) {
		
		logger.debug("row " + mRowNumber + " column " + column + " - " + value);
		
		if (value.equalsIgnoreCase("url")) {
			mUrlColumn = column;
			logger.info("Found suitable heading for url (" + value + ") at row " + mRowNumber + " column " + column);
		} else if (value.equalsIgnoreCase("title") || value.equalsIgnoreCase("page title")) {
			mTitleColumn = column;
			logger.info("Found suitable heading for title (" + value + ") at row " + mRowNumber + " column " + column);
		} else if (value.equalsIgnoreCase("description") || value.equalsIgnoreCase("meta description")) {
			mDescriptionColumn = column;
			logger.info("Found heading for meta description (" + value + ") at row " + mRowNumber + " column " + column);
		} 
		
		mHeadingsFound = (mUrlColumn != 0 && mTitleColumn != 0 && mDescriptionColumn != 0);
				
	}
	
	private void resetColumns() {
		mUrlColumn = 0;
		mTitleColumn = 0;
		mDescriptionColumn = 0;
	}
	
	
}
