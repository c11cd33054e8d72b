/*
 * Builds the sitemap priority settings panel: a checkbox that toggles the config's
 * include-priority flag, and six spinner rows for levels 0 to 5, each writing its value back to
 * the config through its own change listener. The spinners and their labels share one list, so
 * updateEnabledState can enable them only while the flag is set. It runs once after the rows are
 * built and again after every toggle.
 */
package seo.spider.configwindows.sitemap;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.sitemap.SiteMapConfig;

class PriorityPanel implements ActionListener
{
	private static final Logger logger = LogManager.getLogger(PriorityPanel.class.getName());

	private final SiteMapConfig config;
	/**
	 * Holds each level's spinner and label but never the checkbox, so the checkbox stays usable
	 * while the rows are greyed out.
	 */
	private final List components;

	private PriorityPanel(SiteMapConfig config)
	{
		this.config = config;
		components = new LinkedList();
	}

	public static JComponent create(final SiteMapConfig config)
	{
		return new PriorityPanel(config).buildPanel();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		logger.debug(e);
		// Flips the stored flag rather than reading the checkbox, then re-greys the rows to match.
		config.setIncludePriority(!config.isIncludePriority());
		updateEnabledState();
	}

	private JPanel buildPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		populate(panel);

		updateEnabledState();

		return SiteMapConfigDialog.wrapPanel(panel);
	}

	private void populate(JPanel panel)
	{
		SiteMapConfigDialog.addCheckBox("Include <priority> tag", config.isIncludePriority(), "Will include the <priority> tag in the sitemap " +
				"file if selected", panel, this);

		for(int ii = 0; ii <= 5; ++ii)
		{
			JPanel p = new JPanel();
			p.setLayout(new GridLayout(1, 2));

			JLabel label = new JLabel("Level " + ii);
			if(ii == 5) label.setText(label.getText() + "+");
			// Bounds are 0.1 to 1.0 in steps of 0.1, so a stored 0.5 steps up to 0.6. A stored
			// value outside the bounds makes this constructor throw IllegalArgumentException, and
			// the config must hold a Double for every level from 0 to 5.
			SpinnerNumberModel model = new SpinnerNumberModel(((Double) config.getLevelToPriority().get(ii)).doubleValue(), 0.1, 1.0, 0.1);

			JSpinner spinner;
			spinner = new JSpinner(model);
			spinner.addChangeListener(new PriorityChangeListener(config, ii));

			components.add(spinner);
			components.add(label);

			JPanel panel2 = new JPanel();
			panel2.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 0));
			panel2.add(label);
			p.add(panel2);
			p.add(spinner);

			SiteMapConfigDialog.addRow(panel, p);
		}
	}

	private void updateEnabledState()
	{
		Iterator iter = components.iterator();
		while(iter.hasNext())
		{
			JComponent c = (JComponent) iter.next();
			c.setEnabled(config.isIncludePriority());
		}
	}
}
