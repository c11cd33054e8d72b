/*
 * Writes grid rows as comma-separated records to a UTF-8 file through opencsv. The file is opened
 * and truncated in the constructor, and each write call adds one record. flush both flushes and
 * closes the writer, so it must be the last call. Sheet naming has no meaning here and is ignored.
 */
package uk.co.mivotor.utils.gridfilewriter;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class CSVFileWriter implements GridFileWriter {
    private final String filePath;
    private CSVWriter csvWriter;
    private OutputStreamWriter outputWriter;

    public CSVFileWriter(final String filePath) throws UnsupportedEncodingException, FileNotFoundException {
        this.filePath = filePath;
        // The file is created or truncated here at once, so a path that cannot be opened fails
        // with FileNotFoundException before any row is written.
        outputWriter = new OutputStreamWriter(new FileOutputStream(this.filePath), "UTF-8");
        csvWriter = new CSVWriter(outputWriter);
    }

    @Override
    public void writeTitle(final String line) throws IOException {
        csvWriter.writeNext(new String[]{line});
    }

    @Override
    public final void writeColumnHeadings(final List<String> headings) throws IOException {
        csvWriter.writeNext(headings.toArray(new String[headings.size()]));
    }

    @Override
    public final void writeValueLine(final List<String> values) throws IOException {
        csvWriter.writeNext(values.toArray(new String[values.size()]));                
    }

    @Override
    public final void flush() throws IOException {
        csvWriter.flush();
        csvWriter.close();
    }

    @Override
    public void setSheetBaseName(String baseName) {
        // not used in csv
    }

    @Override
    public void writeNewLine() throws IOException {
        // Writes a record with a single empty field to separate blocks of rows.
        csvWriter.writeNext(new String[]{""});

    }
}
