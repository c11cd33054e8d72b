/*
 * Composite menu entry: a click opens the selected URL through every added item, in insertion
 * order.
 */
package seo.spider.searchmenu;

import java.util.LinkedList;
import java.util.List;

import seo.spider.ui.DetailsPanel;

public class AllMenuItem extends UrlMenuItem {

	/**
	 * Starts empty, so a click does nothing until addItem is called.
	 */
	private List <UrlMenuItem> items;
	
	public AllMenuItem(DetailsPanel panel) {
		super(panel, "All");
		this.items = new LinkedList<UrlMenuItem>();
	}
	
	public void addItem( UrlMenuItem item ) {
		this.items.add( item );
	}

	@Override
	public void openUrl(String url) {
		for (UrlMenuItem item: items) {
			item.openUrl(url);
		}
		
	}

}
