/*
 * Builds the custom extraction settings panel: a note area at the top, and below it a TableLayout
 * grid with one CustomExtractionRow per extractor slot and a clear button. The constructor stores
 * the config before building anything, because the button and the note both read the licence flag
 * from it. Each row is given this panel, and the config and button fields are package-visible, so
 * the rows can reach them.
 */
package seo.spider.configwindows;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCustomExtractionConfig;
import seo.spider.urls.SeoSpiderUrls;
import seo.spider.ui.HtmlPane;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Panel provided for displaying a UI to modify custom extraction filters.
 */
public class CustomExtractionConfigUI extends JPanel {
    
    final static Logger logger = LogManager.getLogger(CustomExtractionConfigUI.class.getName());

    private static final long serialVersionUID = 1L;

    private static final int BUTTON_HEIGHT = ZoomScaler.scale(30);
    private static final int V_GAP = ZoomScaler.scale(5);
    private static final int H_GAP = ZoomScaler.scale(5);

    private static final int NAME_COLUMN_WIDTH = ZoomScaler.scale(150);
    private static final int XPATH_COLUMN_WIDTH = ZoomScaler.scale(400);
    private static final int BUTTON_COLUMN_WIDTH = ZoomScaler.scale(175);
    
    /**
     * There are six columns, indexed 0 to 5: name, preferred, expression, preferred, preferred,
     * and button column 5. There are eleven rows of button height, numbered 0 to 10.
     */
    private static final double[][] COLUMN_LAYOUT = { { // Columns             
    		NAME_COLUMN_WIDTH, TableLayout.PREFERRED, XPATH_COLUMN_WIDTH, TableLayout.PREFERRED, 
    		TableLayout.PREFERRED, BUTTON_COLUMN_WIDTH}, 
    		{ // Rows
    		BUTTON_HEIGHT, BUTTON_HEIGHT, BUTTON_HEIGHT, BUTTON_HEIGHT, BUTTON_HEIGHT,
    		BUTTON_HEIGHT, BUTTON_HEIGHT, BUTTON_HEIGHT, BUTTON_HEIGHT, BUTTON_HEIGHT,
            BUTTON_HEIGHT } };
    
    /**
     * The SEO Spider configuration for this tool.
     */
    final transient SpiderConfig config;
    
    final JButton mClearButton;
    
    /**
     * Constructor.
     *
     * @param config The config in which to store the filters selected here.
     */
    public CustomExtractionConfigUI(SpiderConfig config) {
    	
        super(new BorderLayout());

        this.config = config;
        
        // Must run after config is assigned, because it reads the licence flag, and before
        // buildLayout, which places the button.
        mClearButton = createClearButton();
        
        buildLayout(this);
    }
    
    private JButton createClearButton() {
    	JButton button = new JButton("Clear All Extractors");
    	button.setEnabled(config.isFullVersionEnabled());
    	
    	return button;
    }

    private JPanel createNotePanel() {
        JPanel panelNotes = new JPanel(new GridLayout(2, 1));
        // The licence note is added only for unlicensed users. The grid still keeps two equal
        // rows, so for licensed users the help text fills the top row and the second row is empty.
        if (!config.isFullVersionEnabled()) {
            panelNotes.add(new JLabel("Note: These options are only available to licenced users."));
        }
        panelNotes.add(new HtmlPane("Extract selected elements of internal HTML pages. See our <a href='" + SeoSpiderUrls.getCustomExtractionUrl() + "'>User Guide</a> for examples. "
        		+ "The results can be seen in the " + "<b>Custom</b>" + " Tab in the " + "<b>Extraction</b>" + " filter.", panelNotes));
        return panelNotes;
    }

    private void buildLayout(JPanel mainPanel) {
    	
    	SpiderCustomExtractionConfig extractionConfig = config.getCustomExtractionConfig();
    	
        TableLayout tableLayout = new TableLayout(COLUMN_LAYOUT); 
        
        tableLayout.setVGap(V_GAP);
        tableLayout.setHGap(H_GAP);
        
        JPanel extractionOptionPanel = new JPanel(tableLayout);
        
        // note panel
        mainPanel.add(createNotePanel(), BorderLayout.PAGE_START);
        
        // The CustomExtractionRow object is not kept here. It receives this panel, its index and
        // the grid panel.
        for (int x = 0; x < extractionConfig.getExtractorCount(); x++){      
        	new CustomExtractionRow(this, x, extractionOptionPanel);
        }

        // The constraint "5, n" puts the button in column 5, in the row whose index equals the
        // extractor count. With 10 extractors it lands in row 10, the last row COLUMN_LAYOUT
        // defines, so the count must not exceed 10.
        extractionOptionPanel.add(mClearButton, "5, "+extractionConfig.getExtractorCount());
        
        mainPanel.add(extractionOptionPanel, BorderLayout.CENTER);
    }

}
