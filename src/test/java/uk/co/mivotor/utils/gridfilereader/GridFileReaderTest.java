/*
 * Writes a heading row and two value rows with GridFileWriter in CSV, XLS and XLSX, then reads
 * them back with GridFileReader, giving one round trip per format. The values include a comma,
 * double quotes and a non-ASCII letter, which CSV has to quote and escape and which every format
 * has to keep intact.
 */
package uk.co.mivotor.utils.gridfilereader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import uk.co.mivotor.utils.gridfilewriter.FileWriterFactory;
import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

class GridFileReaderTest {

	@TempDir
	Path dir;

	@ParameterizedTest
	@ValueSource(strings = {"csv", "xls", "xlsx"})
	void readsBackWhatTheGridFileWriterWrote(String suffix) throws Exception {
		File file = dir.resolve("sheet." + suffix).toFile();
		GridFileWriter writer = FileWriterFactory.createGridFileWriter(file.getPath(), "Internal");
		writer.writeColumnHeadings(Arrays.asList("Address", "Title", "Size"));
		writer.writeValueLine(Arrays.asList("http://127.0.0.1/", "Home, \"sweet\" home", "42"));
		writer.writeValueLine(Arrays.asList("http://127.0.0.1/a", "Ä page", "7"));
		// flush before reading, so that every row is on disk when the reader opens the file.
		writer.flush();

		GridFileReader reader = GridFileReaderFactory.create(file, "UTF-8");
		assertEquals("Address", reader.getRow(0).getCell(0));
		assertEquals("Home, \"sweet\" home", reader.getRow(1).getCell(1));
		assertEquals("42", reader.getRow(1).getCell(2));
		// Past the last column a cell is null, and past the last written row (index 3) the row
		// itself is null.
		assertNull(reader.getRow(1).getCell(3));
		assertEquals("Ä page", reader.getRow(2).getCell(1));
		assertNull(reader.getRow(3));
		reader.close();
	}
}
