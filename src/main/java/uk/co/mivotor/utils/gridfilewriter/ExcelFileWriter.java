/*
 * Writes grid rows into an Excel workbook. A name ending in .xls gets the older binary format and
 * its 65536-row limit; any other name gets the streaming XML format and its 1048576-row limit.
 * Rows are appended one below another on the current sheet. When a value line would pass the row
 * limit, a new sheet is started and the title and latest column headings are repeated on it. Each
 * cell's text is stored as a percentage, a number or plain text, whichever parses first. Nothing
 * reaches the file until flush, which writes the whole workbook and closes the stream.
 */
package uk.co.mivotor.utils.gridfilewriter;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class ExcelFileWriter implements GridFileWriter {
    private static final Logger logger = LogManager.getLogger(ExcelFileWriter.class.getName());
    private final Workbook workbook;
    private final SXSSFWorkbook sxssfWorkbook;
    private final String baseName;
    private final CellStyle percentageStyle;
    private final int maxRowsPerSheet;
    private final String fileName;

    /**
     * Copy of the most recent column headings, kept so they can be repeated at the top of each
     * overflow sheet.
     */
    private final List<String> headingValues;
    private final BufferedOutputStream outputStream;
    private Sheet currentSheet;
    /**
     * True until the writer's first row is placed; that row goes at the sheet's last row index
     * rather than one past it.
     */
    private boolean firstRowPending = true;
    private String sheetBaseName;
    /**
     * Zero-based index of the current sheet, starting at -1 so the constructor's addSheet makes it
     * 0.
     */
    private int sheetIndex;

    public ExcelFileWriter(final String fileName, final String baseName) throws UnsupportedEncodingException,
            FileNotFoundException {
        this.fileName = fileName;
        this.baseName = baseName;
        this.sheetBaseName = baseName;
        outputStream = new BufferedOutputStream(new FileOutputStream(this.fileName));
        if (fileName.endsWith(".xls")) {
            sxssfWorkbook = null;
            workbook = new HSSFWorkbook();
            maxRowsPerSheet = 65536;
        } else {
            sxssfWorkbook = new SXSSFWorkbook();
            workbook = sxssfWorkbook;
            maxRowsPerSheet = 1048576;
        }
        percentageStyle = workbook.createCellStyle();
        percentageStyle.setDataFormat(workbook.createDataFormat().getFormat("0.00%"));
        headingValues = new LinkedList<>();
        sheetIndex = -1;
        addSheet();
    }

    @Override
    public void writeTitle(final String line) throws IOException {
        logger.debug(new StringBuilder().append("Writing title:").append(line).append(" to row:").append(
                currentSheet.getLastRowNum()).toString());
        Row row = nextRow();
        Cell cell = row.createCell(nextCellIndex(row));
        cell.setCellValue(line);
    }

    @Override
    public final void writeColumnHeadings(final List<String> headings) throws IOException {
        headingValues.clear();
        headingValues.addAll(headings);
        writeRow(headings);
    }

    @Override
    public final void writeValueLine(final List<String> values) throws IOException {
        // Example for .xls: when the last row index is 65535, 65535 + 1 >= 65536, so a new sheet
        // is added. It gets the title at row 0, the headings at row 1 and this line at row 2. The
        // repeated title is the constructor's base name, not one set later through
        // setSheetBaseName.
        if (currentSheet.getLastRowNum() + 1 >= maxRowsPerSheet) {
            addSheet();
            writeTitle(baseName);
            writeRow(headingValues);
        }
        writeRow(values);
    }

    @Override
    public void writeNewLine() throws IOException {
        nextRow();
    }

    @Override
    public final void flush() throws IOException {
        // The nested finally blocks close the stream even when writing fails, and dispose the
        // streaming workbook's temporary data even when closing fails. The writer cannot be used
        // after this.
        try {
            workbook.write(outputStream);
        } finally {
            try {
                outputStream.close();
            } finally {
                if (sxssfWorkbook != null) {
                    sxssfWorkbook.dispose();
                }
            }
        }
    }

    @Override
    public void setSheetBaseName(String baseName) {
        // Renames only the current sheet, but later overflow sheets also take this name through
        // updateSheetName.
        this.sheetBaseName = baseName;
        updateSheetName();
    }

    private Row nextRow() {
        int rowIndex = currentSheet.getLastRowNum();
        if (firstRowPending) {
            firstRowPending = false;
        } else {
            rowIndex++;
        }
        // getLastRowNum() is -1 on an empty sheet, so the first row of the writer goes at 0.
        Row row = currentSheet.createRow(Math.max(rowIndex, 0));
        return row;
    }

    private static boolean trySetDouble(final Cell cell, final String val) {
        boolean ok = false;
        try {
            double number = Double.parseDouble(val);
            cell.setCellValue(number);
            ok = true;
        } catch (NumberFormatException e) {
            logger.debug(new StringBuilder().append("val: ").append(val).append(" is not a double").toString());
        }
        return ok;
    }

    private static boolean trySetInteger(final Cell cell, final String val) {
        boolean ok = false;
        try {
            int number = Integer.parseInt(val);
            cell.setCellValue(number);
            ok = true;
        } catch (NumberFormatException e) {
            logger.debug(new StringBuilder().append("val: ").append(val).append(" is not an integer").toString());
        }
        return ok;
    }

    /**
     * Example: "12.5%" loses its sign, parses to 12.5, is stored as 0.125 and shows through
     * percentageStyle as 12.50%. Text without a trailing % returns false without any parsing.
     */
    private boolean trySetPercentage(final Cell cell, final String val) {
        boolean ok = false;
        if (val.endsWith("%")) {
            String minusPercentage = val.substring(0, val.length() - 1);
            logger.debug(new StringBuilder().append("minux percentage is").append(minusPercentage).toString());
            try {
                double number = Double.parseDouble(minusPercentage);
                logger.debug(new StringBuilder().append("val is").append(number).toString());
                number = number / 100;
                cell.setCellValue(number);
                cell.setCellStyle(percentageStyle);
                ok = true;
            } catch (NumberFormatException e) {
                logger.debug(new StringBuilder().append("val: ").append(val).append(" is not an percentage").toString());
            }
        }
        return ok;
    }

    private void writeRow(final List<String> values) throws IOException {
        logger.debug(new StringBuilder().append("Writing row data to row:").append(currentSheet.getLastRowNum())
                .append(", values:").append(values).toString());
        Row row = nextRow();
        for (String val : values) {
            int cellIndex = nextCellIndex(row);
            logger.debug(new StringBuilder().append("Putting ").append(val).append(" in cell").append(cellIndex)
                    .toString());
            Cell cell = row.createCell(cellIndex);
            // Each attempt writes to the cell only on success, so the first parser that accepts
            // the text decides its type. Text that parses as a double, such as "42" or "1e3", is
            // stored as a number.
            if (trySetPercentage(cell, val)) {
            } else if (trySetDouble(cell, val)) {
            } else if (trySetInteger(cell, val)) {
            } else {
                try {
                    cell.setCellValue(val);
                } catch (IllegalArgumentException e) {
                    cell.setCellValue("Data too large for file format");
                }
            }
        }
    }

    /**
     * getLastCellNum is one past the last cell index, or -1 on a row with no cells. This therefore
     * gives the next free column, and 0 for a new row.
     */
    private static int nextCellIndex(final Row row) {
        return Math.max(row.getLastCellNum(), 0);
    }

    private void addSheet() {
        sheetIndex++;
        currentSheet = workbook.createSheet();
        updateSheetName();
    }

    private void updateSheetName() {
        // Example: the second sheet with base name "Sales" becomes "2 - Sales".
        // createSafeSheetName then replaces characters the format forbids and shortens names that
        // are too long.
        String baseSheetName = (sheetIndex + 1) + " - " + sheetBaseName;
        String sheetName = WorkbookUtil.createSafeSheetName(baseSheetName);
        workbook.setSheetName(sheetIndex, sheetName);
    }
}
