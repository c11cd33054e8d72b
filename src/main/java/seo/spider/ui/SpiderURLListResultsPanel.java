/*
 * Shows one table of crawl results with a toolbar on top, the table in the center and a filter
 * total label at the bottom. The toolbar holds a filter combo box, an Export button, a List/Tree
 * view selector and a regex search box. Table work is handed to a ListTableView held as
 * resultsView. Filter and export events go to the caller's filterChanger, Enter in the search box
 * re-applies the view, and the view selector reports to a ViewSwitchListener for this panel. The
 * constructor must create mTotalLabel and mSearchText before building ListTableView, because it
 * receives both.
 */
package seo.spider.ui;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.results.SpiderURLList;
import seo.spider.time.StopWatch;

import seo.spider.ui.list.ListTableView;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Panel displayed to allow the user to filter and browse the results of a spider.
 * 
 */
public class SpiderURLListResultsPanel extends JPanel implements ActionListener, ResultsViewListener {
	static final Logger logger = LogManager.getLogger(SpiderURLListResultsPanel.class);
		
	/**
	 * Entries of the view selector combo box.
	 */
	private static final String [] viewTypes = new String []{"List", "Tree"};
	
	private static final long serialVersionUID = 1L;
	
    /**
     * Current table data and mode; replaced each time createTableView or setResults runs.
     */
    SpiderURLList mSpiderURLList;
    final DetailsPanel mDetailsPanel;
    final transient ReportExporter reportExporter;
    final SpiderControlPanel mControlPanel;
    final String mViewName;

    JLayeredPane mTableView;
    ClearableTextField mSearchText;
    JLabel mTotalLabel;

    private JButton mExportButton;
    private JComboBox mFilters;
    transient ResultsView resultsView;
    


	transient UIModeConfig modeConfig;
    
    /**
     * Create the panel.
     */
    public SpiderURLListResultsPanel(SpiderURLList spiderURLList, String[] filterTypes,
        ActionListener filterChanger, DetailsPanel detailsPanel,
        ReportExporter aExporter, SpiderControlPanel controlPanel, UIModeConfig uiMode, final String aViewName) {
        super(new BorderLayout());

        this.mSpiderURLList = spiderURLList;
        this.mDetailsPanel = detailsPanel;
        this.reportExporter = aExporter;
        this.mControlPanel = controlPanel;
        this.modeConfig = uiMode;
        this.mViewName = aViewName;
        
        // mTotalLabel must exist before ListTableView is built below.
        initTotalLabel();

        // createToolbar creates mSearchText and mFilters, which later calls use.
        add(createToolbar(filterTypes, filterChanger), BorderLayout.PAGE_START);

        resultsView = new ListTableView(mSearchText, this.mDetailsPanel, this.reportExporter, mControlPanel, mTotalLabel, this.mViewName);

        // Needs resultsView, so it must come after the line above.
        mTableView = this.createTableView(this.mSpiderURLList, this.modeConfig);
        
        add(mTableView, BorderLayout.CENTER);
    }
    
    public List getSelectedRows() {
    	return resultsView.getSelectedUrls();
    }

    public void setFilter(String text) {
        mFilters.setSelectedItem(text);
    }
    
    private void initTotalLabel() {
        mTotalLabel = new JLabel();
        
        JPanel container = new JPanel(new FlowLayout());
        container.add(new JLabel("Filter Total: "));
        container.add(mTotalLabel);
        
        JPanel container2 = new JPanel(new BorderLayout());
        container2.add(container, BorderLayout.LINE_END);
        
        add(container2, BorderLayout.PAGE_END);
    }
    
    /**
     * Records the list and mode, then has the view build the layered pane that holds the table.
     */
    final JLayeredPane createTableView(SpiderURLList spiderURLList, UIModeConfig uiMode) {
    	this.mSpiderURLList = spiderURLList;
    	this.modeConfig = uiMode;
    	return resultsView.createTableView(spiderURLList, uiMode);
    }
    
    /**
     * Replaces the data in the existing table without building a new pane, then refreshes the view
     * to apply the current filters.
     */
    public void setResults(SpiderURLList spiderURLList, UIModeConfig uiMode)
    {
    	this.mSpiderURLList = spiderURLList;    	
    	this.modeConfig = uiMode;
    	
    	resultsView.setTableData(spiderURLList, uiMode);
    	resultsView.refreshView();
    }
   
    
    
    /**
     * Set filters in drop-down box.
     * 
     * @param filterTypes List of strings
     */
    public void setFilterOptions(String [] filterTypes) {
        int filterIndex = mFilters.getSelectedIndex();
        mFilters.setModel(new DefaultComboBoxModel<>(filterTypes));
        mFilters.setSelectedIndex(filterIndex);
    }
    
    private final JComboBox createViewSelector() {
        JComboBox viewSelector = new JComboBox<String>(viewTypes);
        viewSelector.setToolTipText("Select type of table view");
        // Selection events pass through ComboBoxChangeFilter before they reach the
        // ViewSwitchListener for this panel.
        viewSelector.addActionListener(ComboBoxChangeFilter.of(new ViewSwitchListener(this)));
        return viewSelector;
    }
    
    /**
     * Create toolbar shown above the table.
     * 
     * @param filterTypes String[] of filters
     * @param filterChanger Listener for filter changes in table
     * @return A new JPanel with a toolbar added
     */
    private final JPanel createToolbar(String[] filterTypes, ActionListener filterChanger) {
        // Columns: a 4-pixel margin, three preferred columns (label, filters, export), a fill
        // column that pushes the rest right, three preferred columns (View label, selector,
        // search), then another margin. Rows: fill, 26 pixels, fill, so the controls sit centered
        // in row 1.
        double p = TableLayout.PREFERRED;
        double f = TableLayout.FILL;
        double[][] size = {
                {ZoomScaler.scale(4), p, p, p, f, p, p, p, ZoomScaler.scale(4)},
                {f, ZoomScaler.scale(26), f}
            };
        TableLayout tableLayout = new TableLayout(size);
        tableLayout.setHGap(ZoomScaler.scale(4));
        tableLayout.setVGap(ZoomScaler.scale(4));       
        JPanel toolBar = new JPanel(tableLayout);

        // Initialize filters box
        mFilters = new JComboBox<String>(filterTypes);
        mFilters.setMaximumRowCount(20);
        // The same filterChanger gets both filter and export events and must tell them apart.
        mFilters.addActionListener(filterChanger);
        mFilters.setToolTipText("Allows filtering of the table");

        mExportButton = new JButton("Export");        
        mExportButton.addActionListener(filterChanger);
        mExportButton.setToolTipText("Export the table to csv or excel format");
        
        // Initialize search box
        mSearchText = new ClearableTextField("Search", 20);
        // Enter in the search box calls actionPerformed in this panel.
        mSearchText.addActionListener(this);
        mSearchText.setToolTipText("Enter a regular expression to filter the results");

        // compile toolbar
        toolBar.add(new JLabel("Filter:"), "1, 1");
        toolBar.add(mFilters, "2, 1"); 
        toolBar.add(mExportButton, "3, 1");
        toolBar.add(new JLabel("View:"), "5, 1");        
        toolBar.add(createViewSelector(), "6, 1"); 
        toolBar.add(mSearchText, "7, 1");
        return toolBar;
    }

    /**
     * Asks the view to clear its selection.
     */
    public void refreshRows() {
    	resultsView.clearSelection();
    }

    /**
     * Asks the view to sort its rows.
     */
    public void resetSelection() {
    	resultsView.sortRows();
    }



    /**
     * Logs the search text and the row count before filtering, then the elapsed time and the count
     * the view reports once the refresh has applied the filter.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String desc = " search filter \"" + mSearchText.getText() + "\" on "
                + NumberFormat.getInstance().format(resultsView.getRowCount()) + " rows";

        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        logger.info("Applying" + desc);
        
        resultsView.refreshView();
        
        logger.info("Applied" + desc + " in " + stopWatch.getResult() + ", displaying "
                + NumberFormat.getInstance().format(resultsView.getSelectedCount()) + " rows");
    }

    public void setExportEnabled(boolean enabled) {
        mExportButton.setEnabled(enabled);
    }

	@Override
	public void setEditable(boolean b) {
		resultsView.setEditable(b);
	}

	@Override
	public void activate() {
		resultsView.activate();
	}

	/**
	 * Nothing needs releasing when the panel is deactivated.
	 */
	@Override
	public void deactivate() {
	}

    @Override
    public void setMode(UIModeConfig mode) {
        resultsView.setMode(mode);        
    }
}
