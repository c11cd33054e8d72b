package seo.spider.ui;

/**
 * Both the start and stop callbacks do nothing.
 */
public class NoOpListener implements SerpData
{

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
}
