package seo.spider.sitemap;

/**
 * An image candidate of a page: its URL and the text written as its image:title.
 */
public class ImageData {

	private final String mUrl;
	private final String mTitle;

	public ImageData(String pUrl, String pTitle) {
		mUrl = pUrl;
		mTitle = pTitle;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getTitle() {
		return mTitle;
	}
}
