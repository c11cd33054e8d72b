package seo.spider.ui;

/**
 * Both the title and description callbacks do nothing.
 */
public class NoOpListener implements SerpData
{

	@Override
	public void refresh() {
	}

	@Override
	public void update() {
	}
}
