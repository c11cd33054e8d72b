package seo.spider.ui;

import seo.spider.data.SpiderURL;

/**
 * Remembers the title and description a URL had when the SERP panel was given it, so "Reset Title &
 * Description" can put them back.
 */
class SerpUpdater {

	private final SERPPanel panel;
	private final SpiderURL url;
	private final String originalTitle;
	private final String originalDescription;

	SerpUpdater(SERPPanel panel, SpiderURL url) {
		this.panel = panel;
		this.url = url;
		this.originalTitle = url.getTitle();
		this.originalDescription = url.getDescription();
	}

	void update() {
		url.setTitle(originalTitle);
		url.setDescription(originalDescription);
		panel.serpHandler.update();
		panel.serpHandler.refresh();
	}
}
