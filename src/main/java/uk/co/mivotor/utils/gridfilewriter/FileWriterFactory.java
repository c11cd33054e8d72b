/*
 * Chooses the grid writer for an output file from the end of its name. A .csv name gives the CSV
 * writer, and .xls or .xlsx gives the Excel writer. Any other name is logged as a warning and
 * written as CSV.
 */
package uk.co.mivotor.utils.gridfilewriter;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileWriterFactory {
    private static final Logger logger = LogManager.getLogger(FileWriterFactory.class.getName());

    private FileWriterFactory() {
    }

    public static GridFileWriter createGridFileWriter(final String fileName, final String baseName)
            throws UnsupportedEncodingException, FileNotFoundException {
        GridFileWriter fileWriter;
        logger.info(new StringBuilder().append("Writing report ").append(baseName).append(" to ").append(fileName).toString());
        // Suffix checks are case-sensitive, so a name ending in .CSV or .XLSX falls through to the
        // default CSV branch.
        if (fileName.endsWith(".csv")) {
            fileWriter = new CSVFileWriter(fileName);
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            fileWriter = new ExcelFileWriter(fileName, baseName);
        } else {
            logger.warn(new StringBuilder().append("Unknow file suffix, writing file as csv, file: ").append(fileName)
                    .toString());
            fileWriter = new CSVFileWriter(fileName);
        }
        return fileWriter;
    }
}
