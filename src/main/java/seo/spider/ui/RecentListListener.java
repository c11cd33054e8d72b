package seo.spider.ui;

/**
 * Told whenever UiConfig's recent crawl or recent file list changes.
 */
public interface RecentListListener {

	void onChanged();
}
