/*
 * Builds a five-tab confirm dialog over a SiteMapConfig for the sitemap export. Each tab is a
 * vertical BoxLayout panel filled through the shared row helpers addCheckBox, addComboBox and
 * addLabelledRow, then padded by wrapPanel. Every control's listener writes straight into the
 * config, so the config holds the user's edits as soon as they are made. show only reports whether
 * OK was pressed, and the export then reads that same config object.
 */
package seo.spider.configwindows.sitemap;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import seo.spider.sitemap.SiteMapConfig;
import seo.spider.sitemap.SiteMapConfig$ChangeFrequencyMode;
import seo.spider.sitemap.SiteMapConfig$LastModMode;
import seo.spider.sitemap.SiteMapData$ChangeFrequency;
import seo.spider.ui.components.FilterOperatorSelector;
import seo.spider.ui.util.DocumentChangeListener;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * The options shown before a sitemap export: which pages, their last modified date, and the priority and
 * change frequency of each crawl level.
 * Every control writes to the given config at once.
 */
public class SiteMapConfigDialog
{
	/**
	 * Only static methods are used; no instance is made.
	 */
	private SiteMapConfigDialog()
	{
	}

	/**
	 * @return true when the user pressed OK, so the export should go ahead with config
	 */
	public static boolean show(Component parent, SiteMapConfig config)
	{
		// The tabs are filled before the dialog opens, so each control starts from the config's
		// current values.
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Pages", createPagesPanel(config));
		tabs.addTab("Last Modified", createLastModPanel(config));
		tabs.addTab("Priority", PriorityPanel.create(config));
		tabs.addTab("Change Frequency", createChangeFrequencyPanel(config));
		tabs.addTab("Images", createImagesPanel(config));

		// The dialog blocks until it is closed. Because the controls have already written to
		// config, pressing Cancel returns false but does not undo those edits.
		int result = JOptionPane.showConfirmDialog(parent, tabs, "XML Sitemap Export Configuration",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Closing the window gives CLOSED_OPTION, so only the OK button yields true.
		return result == JOptionPane.OK_OPTION;
	}

	/**
	 * Wraps the box in a leading FlowLayout row with no gaps, so it keeps its preferred width at
	 * the left edge instead of being stretched by the BoxLayout parent.
	 */
	static void addCheckBox(String text, boolean selected, String toolTip, JPanel panel, ActionListener listener)
	{
		JCheckBox checkBox = new JCheckBox(text, selected);
		checkBox.setToolTipText(toolTip);
		checkBox.addActionListener(listener);

		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		row.add(checkBox);
		addRow(panel, row);
	}

	static void addRow(JPanel panel, JPanel row)
	{
		// BoxLayout places children by their X alignment; giving every row the same left alignment
		// keeps all rows flush left, where mixed alignments would shift some of them.
		row.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(row);
	}

	private static void addLabelledRow(String text, JComponent component, JPanel panel)
	{
		// GridLayout(1, 2) splits the row into two equal cells, so labels and controls line up in
		// two columns across all labelled rows of a panel.
		JPanel row = new JPanel(new GridLayout(1, 2));
		row.add(new JLabel(text));
		row.add(component);
		addRow(panel, row);
	}

	/**
	 * A combo box of the items' translated names.
	 */
	private static <T> void addComboBox(String text, T[] items, T selected, JPanel panel, Consumer<T> listener)
	{
		FilterOperatorSelector<T> selector = new FilterOperatorSelector<>(items);
		// The selection is set before the listener is added, so filling the box does not write
		// back to the config.
		selector.setSelectedItem(selected);
		// The selected item comes back as Object and is cast to T; the listener runs on each
		// action event of the box.
		selector.getComboBox().addActionListener(e -> listener.accept((T) selector.getSelectedItem()));
		addLabelledRow(text, selector.getComboBox(), panel);
	}

	/**
	 * Pads the panel and keeps its rows at the top of the tab.
	 */
	static JPanel wrapPanel(JPanel panel)
	{
		// The 10-unit padding is passed through ZoomScaler.scale and then used on all four sides.
		int padding = ZoomScaler.scale(10);
		JPanel wrapper = new JPanel();
		wrapper.setLayout(new BoxLayout(wrapper, BoxLayout.PAGE_AXIS));
		wrapper.setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));
		// The inner panel is left aligned to match the rows that addRow adds.
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		wrapper.add(panel);
		return wrapper;
	}

	private static JPanel createPagesPanel(SiteMapConfig config)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		// Each check box starts from the config's flag, and on every click stores the box's new
		// state through the matching setter.
		addCheckBox("Include Noindex Pages", config.isIncludeNoindex(), "Will include pages marked noindex", panel,
				e -> config.setIncludeNoindex(isChecked(e.getSource())));
		addCheckBox("Include Canonicalised", config.isIncludeCanonicalised(), "Will include pages canonicalised to another URL", panel,
				e -> config.setIncludeCanonicalised(isChecked(e.getSource())));
		addCheckBox("Include Paginated URLs", config.isIncludePaginated(), "Will include pages of a paginated series", panel,
				e -> config.setIncludePaginated(isChecked(e.getSource())));
		addCheckBox("Include PDFs", config.isIncludePdfs(), "Will include PDF files", panel,
				e -> config.setIncludePdfs(isChecked(e.getSource())));
		return wrapPanel(panel);
	}

	static JPanel createLastModPanel(SiteMapConfig config)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		addCheckBox("Include <lastmod> tag", config.isIncludeLastMod(), "Will include the <lastmod> tag in the sitemap file if selected", panel,
				e -> config.setIncludeLastMod(isChecked(e.getSource())));
		addComboBox("Date", SiteMapConfig$LastModMode.values(), config.getLastModMode(), panel, config::setLastModMode);
		// The custom date field starts from the stored text. Its format is not checked here; the
		// tooltip only shows an example.
		JTextField date = new JTextField(config.getLastModCustomDate());
		date.setToolTipText("The custom value, e.g. 2020-01-31");
		// Each document change, so every typed or deleted character, stores the whole current text
		// in the config.
		date.getDocument().addDocumentListener((DocumentChangeListener) () -> config.setLastModCustomDate(date.getText()));
		addLabelledRow("Custom Value", date, panel);
		// Keeps the rows at their own height when another tab is taller.
		panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, panel.getPreferredSize().height));
		return wrapPanel(panel);
	}

	/**
	 * The change frequency of each crawl level, from 0 to 5, where the last also covers every deeper level.
	 */
	static JPanel createChangeFrequencyPanel(SiteMapConfig config)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		addCheckBox("Include <changefreq> tag", config.isIncludeChangeFrequency(), "Will include the <changefreq> tag in the sitemap file if selected", panel,
				e -> config.setIncludeChangeFrequency(isChecked(e.getSource())));
		addComboBox("Frequency", SiteMapConfig$ChangeFrequencyMode.values(), config.getChangeFrequencyMode(), panel,
				config::setChangeFrequencyMode);
		// Six rows, for levels 0 to 5; the last is labelled "Level 5+".
		for (int ii = 0; ii <= 5; ++ii)
		{
			// A copy of the loop counter, because the lambda below may only capture an effectively
			// final variable; this way each listener writes to its own level.
			int level = ii;
			// The combo lists every ChangeFrequency value, and its starting selection is read from
			// the level map.
			addComboBox("Level " + ii + (ii == 5 ? "+" : ""), SiteMapData$ChangeFrequency.values(),
					(SiteMapData$ChangeFrequency) config.getLevelToChangeFrequency().get(ii), panel,
					frequency -> config.getLevelToChangeFrequency().put(level, frequency));
		}
		// Caps the height in the same way as createLastModPanel.
		panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, panel.getPreferredSize().height));
		return wrapPanel(panel);
	}

	private static JPanel createImagesPanel(SiteMapConfig config)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		addCheckBox("Include Images", config.isIncludeImages(), "Will list each page's images in the sitemap", panel,
				e -> config.setIncludeImages(isChecked(e.getSource())));
		addCheckBox("Include Noindex Images", config.isIncludeNoindexImages(), "Will include images on pages marked noindex", panel,
				e -> config.setIncludeNoindexImages(isChecked(e.getSource())));
		// The inlink count in the tooltip is read once, when the tab is built, so a later change
		// to that setting is not shown until the dialog opens again.
		addCheckBox("Include Only Relevant Images", config.isIncludeOnlyRelevantImages(),
				"Leaves out images linked from more than " + config.getRelevantImagesInlinks() + " pages, such as logos", panel,
				e -> config.setIncludeOnlyRelevantImages(isChecked(e.getSource())));
		return wrapPanel(panel);
	}

	private static boolean isChecked(Object source)
	{
		// Every listener here is on a JCheckBox, which is an AbstractButton, so the cast holds for
		// each caller.
		return ((AbstractButton) source).isSelected();
	}
}
