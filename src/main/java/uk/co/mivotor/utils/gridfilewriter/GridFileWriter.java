/*
 * Common contract for writing a titled grid to a file row by row, with flush finishing the output;
 * the factory returns one of its implementations.
 */
package uk.co.mivotor.utils.gridfilewriter;

import java.io.IOException;
import java.util.List;

public interface GridFileWriter {
    void writeTitle(String line) throws IOException;

    void writeColumnHeadings(List<String> headings) throws IOException;

    void writeValueLine(List<String> values) throws IOException;

    void writeNewLine() throws IOException;

    void setSheetBaseName(String baseName);

    void flush() throws IOException;
}
