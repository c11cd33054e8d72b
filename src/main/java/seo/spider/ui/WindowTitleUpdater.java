package seo.spider.ui;

import java.awt.Frame;

import seo.spider.util.UserAgentDefaults;

/**
 * Updates the title at the top of the window with
 * the app name and the crawl file getting used
 * 
 *
 */
public class WindowTitleUpdater {

	private final Frame frame;
	private String primaryLabel;
	private String secondaryLabel;
	
	WindowTitleUpdater(Frame window) {
		
		this.frame = window;
		this.primaryLabel = null;
		this.secondaryLabel = null;
	}

	void setPrimaryLabel(String primaryLabel) {

		// A new primary label drops the old secondary one, so a stale source name is not shown.
		this.primaryLabel = primaryLabel;
		this.secondaryLabel = null;
		updateTitle();
	}

	void setSecondaryLabel(String secondaryLabel) {

		this.secondaryLabel = secondaryLabel;
		updateTitle();
	}

	private void updateTitle() {
		
		StringBuilder builder = new StringBuilder();
		builder.append( UserAgentDefaults.getAppName());
		if (primaryLabel != null) {
			builder.append(" - " + primaryLabel);
		}
		if (secondaryLabel != null) {
			builder.append( " (" + secondaryLabel + ")");
		}

		// A primary label "crawl1" and a secondary label "urls.txt" give "<app name> - crawl1
		// (urls.txt)". Null parts are left out.
		frame.setTitle( builder.toString());
	}
}
