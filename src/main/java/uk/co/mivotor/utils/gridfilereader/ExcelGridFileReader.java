package uk.co.mivotor.utils.gridfilereader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads the first sheet of an .xls or .xlsx workbook. Cells come back as Excel shows them.
 * An empty row inside the sheet reads as a row without cells.
 */
public class ExcelGridFileReader extends GridFileReader {

	private static final Logger logger = LogManager.getLogger(ExcelGridFileReader.class);

	private final Workbook mWorkbook;
	private final Sheet mSheet;
	private final DataFormatter mFormatter = new DataFormatter();

	public ExcelGridFileReader(final File file) throws IOException {
		mWorkbook = WorkbookFactory.create(file, null, true);
		mSheet = mWorkbook.getSheetAt(0);
	}

	@Override
	public GridFileRow getRow(final int index) {
		if (index < 0 || index > mSheet.getLastRowNum()) {
			return null;
		}
		List<String> cells = new ArrayList<>();
		Row row = mSheet.getRow(index);
		if (row != null) {
			for (int i = 0; i < row.getLastCellNum(); i++) {
				cells.add(mFormatter.formatCellValue(row.getCell(i)));
			}
		}
		return new GridFileRow(cells);
	}

	@Override
	public void close() {
		try {
			mWorkbook.close();
		} catch (IOException e) {
			logger.warn(e.toString(), e);
		}
	}
}
