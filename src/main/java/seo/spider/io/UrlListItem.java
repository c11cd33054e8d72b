/*
 * Serializable pair of a url as originally read and its encoded form; internStrings swaps both
 * fields for StringPool instances so items holding equal urls share one String each.
 */
package seo.spider.io;

import java.io.Serializable;

import seo.spider.intern.StringPool;

public class UrlListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String mOrigUrl;
	private String mEncodedUrl;
		
	public UrlListItem(String origUrl, String encodedUrl) {
		mOrigUrl = origUrl;
		this.mEncodedUrl = encodedUrl;
	}
	
	public String getOrigUrl() {
		return mOrigUrl;
	}

	public String getEncodedUrl() {
		return mEncodedUrl;
	}

	/**
	 * Null fields stay null, since StringPool.intern returns null for null.
	 */
	public void internStrings(StringPool pool) {
		mOrigUrl = pool.intern(mOrigUrl);
		mEncodedUrl = pool.intern(mEncodedUrl);
	}
	
	public String toString() {
		return "UrlListItem [mOrigUrl=" + mOrigUrl + ", mEncodedUrl=" + mEncodedUrl + "]";
	}
			
}
