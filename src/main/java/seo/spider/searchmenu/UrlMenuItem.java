/*
 * Base for context-menu entries that open a service page for the URL selected in a details panel.
 * addTo builds a labelled JMenuItem and registers this object as its listener. A click reads the
 * selected URL from the panel and passes it to the subclass's openUrl, which opens the resulting
 * address through this instance's own BrowserOpener.
 */
package seo.spider.searchmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import seo.spider.ui.BrowserOpener;
import seo.spider.ui.DetailsPanel;

public abstract class UrlMenuItem implements ActionListener {

	private final DetailsPanel panel;
	
	private final String label;
	
	protected final BrowserOpener browser;
	
	public UrlMenuItem(DetailsPanel panel, String label) {
		this.panel = panel;
		this.label = label;
		this.browser = new BrowserOpener();
	}
	
	public abstract void openUrl(final String url);
	
	
	public void addTo(final JComponent parent) {
		final JMenuItem item = new JMenuItem(label);
		item.addActionListener(this);
		parent.add(item);
	}
	
	/**
	 * open up the url in the details panel in a browser
	 * 
	 * @param event the event to process
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Reads the selection at click time, so the item follows whatever row is selected when it
		// fires.
		final String url = panel.getSelectedUrl().getUrl();
		openUrl(url);
	}

}
