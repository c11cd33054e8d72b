/*
 * Builds the custom search settings panel, which writes every edit straight into the
 * SpiderCustomConfig. Each filter slot gets a line with a mode combo box and a text field. The
 * combos and fields are kept in two lists, where list position matches filter index. The panel
 * itself listens to every combo and every document. Any change copies all combo indices, or all
 * field texts, back to the filters at the same positions.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCustomConfig;
import seo.spider.config.SpiderCustomFilter;
import seo.spider.urls.SeoSpiderUrls;
import seo.spider.ui.HtmlPane;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Panel provided for displaying a UI to modify custom search filters.
 */
public class CustomSearchConfigUI extends JPanel implements ActionListener, DocumentListener {
    
    private static final long serialVersionUID = 1L;
    
    private final transient SpiderConfig config;
    
    private final JButton mClearButton;
    
    /**
     * These are raw lists indexed like the filters: entry x belongs to getFilter(x). Only
     * buildLayout fills them. They are package-visible, so the clear listener, which receives this
     * panel, can reach them.
     */
    final List mTextFields;
    final List mComboBoxes;

    /**
     * Constructor.
     *
     * @param config The config in which to store the filters selected here.
     */
    public CustomSearchConfigUI(SpiderConfig config) {
    	
        super(new BorderLayout());

        this.config = config;
        
        mClearButton = createClearButton();
        
        setPreferredSize(ZoomScaler.newDimension(800, 350));

        mTextFields = new ArrayList(config.getCustomConfig().getFilterCount());
        mComboBoxes = new ArrayList(config.getCustomConfig().getFilterCount());

        buildLayout(this);
    }

    /**
     * All three document callbacks call updateFilters, so any insert, removal or attribute change
     * in any field resyncs every filter's text.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        updateFilters();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        updateFilters();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        updateFilters();
    }

    /**
     * Any combo can fire this method, and it does not look at the source. It writes each combo's
     * selected index into the mode of the filter at the same position, so mode numbers must follow
     * the order of SpiderCustomFilter.modeNames.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        SpiderCustomConfig customConfig = config.getCustomConfig();
        for (int x = 0; x < mComboBoxes.size(); x++) {
        customConfig.getFilter(x).setMode((((JComboBox) mComboBoxes.get(x))
                    .getSelectedIndex()));
        }
    }

    /**
     * Copies each field's whole text into the matching filter, and an empty string is copied too.
     * With 10 filters, each keystroke makes 10 writes.
     */
    private void updateFilters() {
        SpiderCustomConfig customConfig = config.getCustomConfig();
        
        for (int x = 0; x < mTextFields.size(); x++) {
            customConfig.getFilter(x).setText(((JTextField) mTextFields.get(x))
                    .getText());
        }
    }

    private void buildLayout(JPanel mainPanel) {
    	
        SpiderCustomConfig customConfig = config.getCustomConfig();
        
        // One grid row per filter plus one for the button panel, so 10 filters give 11 rows of
        // equal height.
        JPanel filterOptionPanel = new JPanel(new GridLayout(customConfig
                .getFilterCount() + 1, 1));
        
        // note panel
        mainPanel.add(createNotePanel(), BorderLayout.PAGE_START);
        
        for (int x = 0; x < customConfig.getFilterCount(); x++) {
            JPanel panelFilter = new JPanel(new GridLayout(1, 2));
            JLabel street = new JLabel("Filter " + (x + 1));
            street.setToolTipText("Search is case insensitive");
            panelFilter.add(street);
            JComboBox combo = new JComboBox(SpiderCustomFilter.modeNames);
            // The saved mode is selected before this panel is registered as a listener, so
            // building the combo writes nothing back.
            combo.setSelectedIndex(customConfig.getFilter(x).getMode());
            combo.addActionListener(this);
            combo.setEnabled(config.isFullVersionEnabled());
            panelFilter.add(combo);

            JPanel panelFirstLine = new JPanel(new BorderLayout());
            panelFirstLine.add(panelFilter, BorderLayout.LINE_START);
            
            // Combos and fields are appended in loop order, which keeps list position equal to
            // filter index.
            mComboBoxes.add(combo);
            
            // The field is filled with the saved text before its document listener is attached, so
            // the initial text is not reported as an edit.
            JTextField field = new JTextField(customConfig.getFilter(x)
                    .getText());
            field.getDocument().addDocumentListener(this);
            field.setToolTipText("Search is case insensitive");
            field.setEnabled(config.isFullVersionEnabled());
            panelFirstLine.add(field, BorderLayout.CENTER);
            mTextFields.add(field);
            
            filterOptionPanel.add(panelFirstLine);
        }

        filterOptionPanel.add(createButtonPanel());
        
        mainPanel.add(filterOptionPanel, BorderLayout.CENTER);
    }
    
    private JPanel createButtonPanel() {
    	
    	JPanel buttonPanel = new JPanel(new BorderLayout());
    	
    	buttonPanel.add(mClearButton, BorderLayout.LINE_END);
    	
    	return buttonPanel;
    	
    }

    private JPanel createNotePanel() {
        JPanel panelNotes = new JPanel(new GridLayout(2, 1));
        if (!config.isFullVersionEnabled()) {
            panelNotes.add(new JLabel("Note: These options are only available to licenced users."));
        }
        panelNotes.add(new HtmlPane("Search the source code of internal HTML pages. The results can be seen in the "
                + "<b>Custom</b>" + " Tab. See our <a href='" + SeoSpiderUrls.getCustomSearchUrl() + "'>User Guide</a> for examples.", panelNotes));
        return panelNotes;
    }

    /**
     * The listener receives this panel. The button, the combos and the fields are all disabled for
     * unlicensed users.
     */
    private JButton createClearButton() {
    	JButton button = new JButton("Clear All Filters");
    	button.addActionListener(new ClearSearchListener(this));
    	button.setEnabled(config.isFullVersionEnabled());
    	
    	return button;
    }
}
