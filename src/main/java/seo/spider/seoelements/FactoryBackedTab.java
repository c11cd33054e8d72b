package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ContentTypeChecks;

/**
 * Overview element that groups the urls it includes by content type.
 */
public  abstract class FactoryBackedTab extends OverviewElement {

	// Filter strings (keys of mUrlListsByCategory) definitions
	public static final String FILTER_ALL_STRING = "All";
	/**
	 * These labels are also the map keys, so getUrlList only resolves these exact strings.
	 */
	public static final String FILTER_HTML_STRING = "HTML";
	public static final String FILTER_JAVASCRIPT_STRING = "JavaScript";
	public static final String FILTER_CSS_STRING = "CSS";
	public static final String FILTER_IMAGES_STRING = "Images";
	public static final String FILTER_PDF_STRING = "PDF";
	public static final String FILTER_FLASH_STRING = "Flash";
	public static final String FILTER_OTHER_STRING = "Other";

	// Hard coded filter array
	public static final String categoryNames[] = { FILTER_ALL_STRING,
												   FILTER_HTML_STRING,
												   FILTER_JAVASCRIPT_STRING,
												   FILTER_CSS_STRING,
												   FILTER_IMAGES_STRING,
												   FILTER_PDF_STRING,
												   FILTER_FLASH_STRING,
												   FILTER_OTHER_STRING };


	// SpiderURL list with the urls received
	private SpiderURLList mAllListUrls;
	private SpiderURLList mHtmlListUrls;
	private SpiderURLList mJavaScriptListUrls;
	private SpiderURLList mCssListUrls;
	private SpiderURLList mImageListUrls;
	private SpiderURLList mPdfListUrls;
	private SpiderURLList mFlashListUrls;
	private SpiderURLList mOtherListUrls;

	private Map mUrlListsByCategory;


	/**
	 * Set up the different lists for url storage.
	 *
	 * @param inLF a {@link ListFactory} object.
	 */
	public FactoryBackedTab(ListFactory inLF) {
		// categoryNames gives the display order. The lists below must be registered under the same
		// strings.
		super(categoryNames);

		mAllListUrls = new SpiderURLList(inLF.create());
		mHtmlListUrls = new SpiderURLList(inLF.create());
		mJavaScriptListUrls = new SpiderURLList(inLF.create());
		mCssListUrls = new SpiderURLList(inLF.create());
		mImageListUrls = new SpiderURLList(inLF.create());
		mPdfListUrls = new SpiderURLList(inLF.create());
		mFlashListUrls = new SpiderURLList(inLF.create());
		mOtherListUrls = new SpiderURLList(inLF.create());

		mUrlListsByCategory = new HashMap();

		mUrlListsByCategory.put(FILTER_ALL_STRING, mAllListUrls);
		mUrlListsByCategory.put(FILTER_HTML_STRING, mHtmlListUrls);
		mUrlListsByCategory.put(FILTER_JAVASCRIPT_STRING, mJavaScriptListUrls);
		mUrlListsByCategory.put(FILTER_CSS_STRING, mCssListUrls);
		mUrlListsByCategory.put(FILTER_IMAGES_STRING, mImageListUrls);
		mUrlListsByCategory.put(FILTER_PDF_STRING, mPdfListUrls);
		mUrlListsByCategory.put(FILTER_FLASH_STRING, mFlashListUrls);
		mUrlListsByCategory.put(FILTER_OTHER_STRING, mOtherListUrls);
	}


	/** {@inheritDoc} */
	@Override
	public SpiderURLList getUrlList(String inCategory) {

		// Return the right list depending on the category (filter) selected
		return (SpiderURLList)mUrlListsByCategory.get(inCategory);
	}


	/**
	 *  Add a url into the right list.
	 * @param inSpiderURL a {@link seo.spider.data.SpiderURL} object.
	 * @param inFileContent a boolean.
	 */
	@Override
	public void addUrl(SpiderURL inSpiderURL, boolean inFileContent) {

		// All the urls are added into the All list
		if( isIncluded(inSpiderURL) ) {

			// Every included URL goes to All and to exactly one content-type list.
			mAllListUrls.addUrl(inSpiderURL);

			// Also add it to the list of its content type
			SpiderURLList theList = getListForUrl(inSpiderURL);
			theList.addUrl( inSpiderURL );
		}
	}


	/**
	 * Call updateUrl on the All list and on the list of the url's content type.
	 * @param inSpiderURL a {@link seo.spider.data.SpiderURL} object.
	 */
	@Override
	public void removeUrl(SpiderURL inSpiderURL) {

		// Uses the same inclusion test and category choice as addUrl, so the update reaches the
		// same two lists the URL was added to.
		if( isIncluded(inSpiderURL) ) {

			mAllListUrls.updateUrl(inSpiderURL);

			SpiderURLList inList = getListForUrl(inSpiderURL);
			inList.updateUrl(inSpiderURL );
		}
	}


	/**
	 * All the lists are cleared in this method.
	 */
	@Override
	public void clearResults() {

		// Clear all categories lists
		for( String theKey : (Set<String>) mUrlListsByCategory.keySet() ) {
			((SpiderURLList)mUrlListsByCategory.get( theKey )).clear();
		}
	}



	/** {@inheritDoc} */
	@Override
	public int getUrlCount(String inCategory) {
		// Every category reports the All list's size, so each filter is measured against all
		// included URLs.
		return ((SpiderURLList)mUrlListsByCategory.get( FILTER_ALL_STRING )).size();
	}


	/**
	 * Return the SpiderURLList where this url belongs.
	 *
	 * @param inSpiderURL a {@link seo.spider.data.SpiderURL} object.
	 * @return a {@link seo.spider.results.SpiderURLList} object.
	 */
	private SpiderURLList getListForUrl(SpiderURL inSpiderURL) {
		SpiderURLList theList = null;

		// The first matching check wins. A URL that passes several checks is filed under the
		// earliest one, with HTML first and Other only when none match.
		if( ContentTypeChecks.isHtmlUrl(inSpiderURL) ) {
			theList = mHtmlListUrls;
		} else {

			if( ContentTypeChecks.isJavascriptUrl(inSpiderURL) ) {
				theList = mJavaScriptListUrls;
			} else {

				if( ContentTypeChecks.isImageUrl(inSpiderURL) ) {
					theList = mImageListUrls;
				} else {

					if( ContentTypeChecks.isCssUrl(inSpiderURL) ) {
						theList = mCssListUrls;
					} else {

						if( ContentTypeChecks.isPdfUrl(inSpiderURL) ) {
							theList = mPdfListUrls;
						} else {

							if( ContentTypeChecks.isFlashUrl(inSpiderURL) ) {
								theList = mFlashListUrls;
							} else {
								// Add to the Other category
								theList = mOtherListUrls;
							}
						}
					}
				}
			}
		}

		return theList;
	}


	/**
	 * Whether the label is a filter.
	 *
	 * @param inFilterLabel - the String with the filter or item label.
	 * @return - returns true if it is a filter, false otherwise.
	 */
	@Override
	public boolean isFilterLabel(String inFilterLabel) {

		// Any label other than All counts as a filter, including unknown ones.
		boolean theIsFilter = true;

		// The All item is not a filter
		if( FILTER_ALL_STRING.equals(inFilterLabel) ) {
			theIsFilter = false;
		}

		return theIsFilter;
	}
}
