/*
 * Shows a list of GoogleServiceFilterTab objects in a tabbed pane, one tab per service, in list
 * order. After adding the tabs, the constructor checks the licence and then the crawl state.
 * Either case disables every service tab and adds a notice to each. If both apply, the licence
 * message wins.
 */
package seo.spider.configwindows;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import seo.spider.config.SpiderConfig;
import seo.spider.configwindows.google.service.GoogleServiceFilterTab;
import seo.spider.ui.HtmlPane;
import seo.spider.ui.UIStateCoordinator;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * Panel provided for prompting the user to set Google option(s).
 */
public class GoogleServiceConfigUI extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Dimension PREFERRED_SIZE = ZoomScaler.newDimension(
			540, 380);

	/**
	 * Kept so addNotice can go over the same services again after the tabs are built.
	 */
	private final transient List services;

	public GoogleServiceConfigUI(String name, List services,
			SpiderConfig config, UIStateCoordinator state, boolean hasMergedData) {

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		setPreferredSize(PREFERRED_SIZE);

		this.services = services;

		JTabbedPane tabs = new JTabbedPane();
		add(tabs);

		addServiceTabs(services, tabs);
		
		boolean paused = state.getState() == UIStateCoordinator.State.PAUSED;

		// Merged data blocks changes only while the crawl is paused. In any other state,
		// hasMergedData has no effect here.
		boolean isMergedData = paused && hasMergedData;
		
		// display a note explaining the feature is locked or its settings cannot be changed
		if (!config.isFullVersionEnabled()) {
		    addNotice("\"" + name + "\" option is only available to licenced users.");
		} else if (isMergedData) {
		    addNotice("\"" + name + "\" settings cannot be changed for this crawl as data has been merged into the crawl results."
				+ " Current crawl must be completed or cleared before settings can be changed and fresh data collected.");
		}
	}

	private void addServiceTabs(List services, JTabbedPane tabs) {
		Iterator it = services.iterator();

		while (it.hasNext()) {
			GoogleServiceFilterTab service = (GoogleServiceFilterTab) it.next();
			tabs.addTab(service.getTitle(), null, service.getComponent(),
					service.getDescription());
		}
	}

    /**
     * For each service, disables its tab and adds the message to its component with a cell-span
     * constraint string, so that component's layout must accept this form.
     */
    private void addNotice(String message) {

		Iterator it = services.iterator();

		while (it.hasNext()) {
			GoogleServiceFilterTab service = (GoogleServiceFilterTab) it.next();
			service.setTabEnabled(false);

			service.getComponent().add(new HtmlPane(message, this),
					"1, 0, 2, 0, C, C");
		}
    }
}
