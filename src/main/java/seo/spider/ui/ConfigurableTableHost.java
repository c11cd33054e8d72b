package seo.spider.ui;

import java.util.List;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import uk.co.mivotor.utils.prefs.PrefsColumnData;

/**
 * Interface implemented by the host of JTable for the ConfigurableTable class.
 *
 */
public interface ConfigurableTableHost {
	/**
	 * @return table header of JTable
	 */
	JTableHeader getTableHeader();
	
	/**
	 * @return column model of JTable
	 */
	TableColumnModel getColumnModel();
	
	/**
	 * @return number of columns in JTable
	 */
	int getColumnCount();
	
	/**
	 * Get column which spans the x,y point
	 * @param x x coordinate
	 * @param y y coordinate
	 * @return column object
	 */
	TableColumn columnAt(int x, int y);
	
	/**
	 * Sync the data which drives this implementation of ConfigurableTableHost to our list of column data.
	 * @param columnDataList column data list
	 */
	void setColumnData(List<PrefsColumnData> columnDataList);
	
	/**
	 * Set order of JTable columns based on our ordered list of column indices.
	 * @param columnOrder list of column indices
	 */
	void setColumnOrder(List<Integer> columnOrder);
	
	/**
	 * @return list of column data objects which drive this JTable implementation
	 */
	List<PrefsColumnData> getColumnData();

    /**
     * Persist the current column layout.
     */
	void persistColumns();
}
