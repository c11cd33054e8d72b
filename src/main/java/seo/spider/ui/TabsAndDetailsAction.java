/*
 * Task that clears the tabs and then the details panel, in that order.
 */
package seo.spider.ui;

public class TabsAndDetailsAction implements Task	 {
	Tabs tabs;
	DetailsPanel details;
	
	public TabsAndDetailsAction(Tabs tabs, DetailsPanel details) {
	this.tabs = tabs;
	this.details = details;
	}
	
	@Override
	public void execute() {
		tabs.clear();
		details.clearDetails();
	}
}
