/*
 * Reads a file line by line as UTF-8, skipping any leading byte order mark so it never appears in
 * the first line; lines come back trimmed and null marks end of file.
 */
package seo.spider.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import lombok.SneakyThrows;

import uk.co.mivotor.utils.io.UnicodeBOMInputStream;

public class LineReader {

	private final File file;
	private int lineNumber;
	private BufferedReader reader;

	public LineReader(File file) {
		this.file = file;
		this.lineNumber = 0;
		this.reader = null;
	}

	@SneakyThrows
	public String readLine() {

		String line = null;
		
		// Opening here means constructing a LineReader never touches the file; a missing file
		// fails on the first readLine and is rethrown unchecked through SneakyThrows.
		if (reader == null) {
			FileInputStream is = new FileInputStream(file);
			UnicodeBOMInputStream ubis = new UnicodeBOMInputStream(is);
			ubis.skipBOM();
			reader = new BufferedReader(new InputStreamReader(ubis, "UTF-8"));
		}

		lineNumber++;
		line = reader.readLine();
		
		if (line != null) {
			line = line.trim();
		}

		return line;

	}

	/**
	 * Does nothing if readLine was never called, since the file is not yet open.
	 */
	public void close() throws IOException {
		if (reader != null)
			reader.close();
	}

}
