/*
 * Immutable value holding one data row of a SERP file: a normalized url, a title and a
 * description. equals and hashCode compare all three fields, with null matching only null, so
 * equal lines collapse in hash-based collections.
 */
package seo.spider.io;

public class SerpFileLine {
	final String mUrl;
	final String mTitle;
	final String mDescription;

	public SerpFileLine(String url, String title, String description) {
		super();
		this.mUrl = url;
		this.mTitle = title;
		this.mDescription = description;
	}
	
	public String getUrl() {
		return mUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	@Override
	public int hashCode() {
		// Each field folds in as result = 31 * result + fieldHash, with null contributing 0.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mDescription == null) ? 0 : mDescription.hashCode());
		result = prime * result + ((mTitle == null) ? 0 : mTitle.hashCode());
		result = prime * result + ((mUrl == null) ? 0 : mUrl.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison rather than instanceof, so an instance of a subclass never equals
		// a plain SerpFileLine.
		if (getClass() != obj.getClass())
			return false;
		SerpFileLine other = (SerpFileLine) obj;
		if (mDescription == null) {
			if (other.mDescription != null)
				return false;
		} else if (!mDescription.equals(other.mDescription))
			return false;
		if (mTitle == null) {
			if (other.mTitle != null)
				return false;
		} else if (!mTitle.equals(other.mTitle))
			return false;
		if (mUrl == null) {
			if (other.mUrl != null)
				return false;
		} else if (!mUrl.equals(other.mUrl))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "SERPFileLine [mUrl=" + mUrl + ", mTitle=" + mTitle
				+ ", mDescription=" + mDescription + "]";
	}	
	
	
}
