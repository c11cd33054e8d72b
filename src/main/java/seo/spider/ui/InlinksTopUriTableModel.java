/*
 * Read-only Swing table model that shows the top inlinks held by a ResultsStatistics object in
 * four columns: position, display URL, inlink count and share of the filtered total. Rows are read
 * straight from the shared top-inlinks list under a lock on that list, so the row count follows
 * the list as it changes. Edits and listener registration are ignored.
 */
package seo.spider.ui;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import seo.spider.results.ResultsStatistics;
import seo.spider.results.TopInlinksData;

/**
 * Table model for the Top Inlinks table.
 */
public class InlinksTopUriTableModel implements TableModel
{
    /**
     * One width per column, in the same order as columnNames.
     */
    public static final int[] columnWidths = new int[] {25,200,75,60};
    // columns names of Top Inlink table
    private static String[] columnNames = {"Pos",
                                            "Inlinks (Top 20 URI)",
                                            "Number of URI",
                                            "% of Total"};
    // column classes of Top Inlink table - used for formatting
    private static Class[] columnClasses = { Integer.class,
                                             String.class,
                                             Integer.class,
                                             Double.class};
    
    private final ResultsStatistics results;
    
    InlinksTopUriTableModel(final ResultsStatistics results)
    {
        this.results = results;
    }

    @Override
    public int getRowCount() {
        return results.getTopInlinks().size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {        
        Object value = null;
        // Locking the list and checking the index again means a row that disappeared after
        // getRowCount was read yields null instead of an out-of-range error.
        synchronized (results.getTopInlinks())
        {
        	if (rowIndex < results.getTopInlinks().size())
            {
            	value = computeValue(rowIndex, columnIndex);
            }
		}
        return value;        
    }
    
    private Object computeValue(int rowIndex, int columnIndex)
    {
    	Object value = null;
    	
        String displayURL = ((TopInlinksData) results.getTopInlinks().get(rowIndex)).getDisplayUrl();
        
        // Columns 0 to 2 are chosen by index, and any other index, normally 3, takes the
        // percentage branch. Position is one-based, so row 0 shows 1.
        if (columnIndex == 0) 
        {
    		// Position
    		value = rowIndex + 1;
    	}
        else if (columnIndex == 1) 
        {
    		// Inlink display URL
    		value = displayURL;
    	} 
        else if (columnIndex == 2) 
        {
        	// Number of URI
        	if ( !displayURL.isEmpty() )
        	{
        		// Only reached for a non-empty display URL. For an empty one the count cell stays
        		// null and shows blank.
        		value = ((TopInlinksData) results.getTopInlinks().get(rowIndex)).getNumInlinks();
            }
        } 
        else if (results.getFilteredCount() != 0)
        {
        	// '% of Total' column is the default case
        	value = ResultsStatistics.percentage(((TopInlinksData) results.getTopInlinks().get(rowIndex)).getNumInlinks(), results.getFilteredCount());
        } 
        else
        {
        	// With a filtered count of zero the cell shows 0.0, and percentage is not called with
        	// a zero total.
        	value = 0.0;
        }
        
        return value;
    }

    /**
     * Ignored, because isCellEditable returns false for every cell.
     */
    @Override
    public void setValueAt(Object obj, int rowIndex, int columnIndex) {
    }

    // ignore - table model never changes
    
    @Override
    public void addTableModelListener(TableModelListener l) {
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
    }

}
