package seo.spider.config;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Decides which URLs count as internal. The raw text is kept verbatim next to the parsed list of
 * non-blank rules.
 */
public class SpiderInternalURLConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	private boolean mSearchAllSubdomains;
	private String mRawInternalString;
	private List mInternalRegexes;
	private boolean mCrawlOutsideStartFolder;
	/** Session switches of the include and exclude filters, set off by a fresh spider-mode start. */
	private transient boolean mIncludeEnabled;
	private transient boolean mExcludeEnabled;
	
	public SpiderInternalURLConfig()
	{
		this.mSearchAllSubdomains = false;
		this.mRawInternalString = "";
		this.mInternalRegexes = new LinkedList();
		
		this.mCrawlOutsideStartFolder = false;
	}
	
	public String getRawInternalString()
	{
		return this.mRawInternalString;
	}
	
	/**
	 * Splits on "\n", trims each line and drops blanks. For example " a \n\n b\r\n" gives ["a",
	 * "b"], since trim also removes "\r". A null argument throws.
	 */
	public void setRawInternalString(String aRawInternalString)
	{
		this.mRawInternalString = aRawInternalString;
		// Cleared first so the list reflects only the newest text.
		this.mInternalRegexes.clear();
		
		String[] arrayOfString;
		int j = (arrayOfString = aRawInternalString.split("\n")).length;
		for (int i = 0; i < j; i++)
		{
			String aString = arrayOfString[i];
			aString = aString.trim();
			if (aString.length() > 0) {
				this.mInternalRegexes.add(aString);
			}
		}
	}
	
	/**
	 * Returns the live list, so changes by callers bypass mRawInternalString.
	 */
	public List getInternalRegexes()
	{
		return this.mInternalRegexes;
	}
	
	public void setCrawlSubdomains(boolean value)
	{
		this.mSearchAllSubdomains = value;
	}
	
	public boolean getSearchAllSubdomains()
	{
		return this.mSearchAllSubdomains;
	}
	
	public boolean getCrawlOutsideStartFolder() {
		return this.mCrawlOutsideStartFolder;
	}

	public void setCrawlOutsideStartFolder(boolean value) {
		this.mCrawlOutsideStartFolder = value;
	}

	public void setIncludeEnabled(boolean value) {
		this.mIncludeEnabled = value;
	}

	public void setExcludeEnabled(boolean value) {
		this.mExcludeEnabled = value;
	}

	@Override
	public String toString()
	{
		String separator = System.getProperty("line.separator");
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("SpiderInternalURLConfig [");
		localStringBuilder.append("mSearchAllSubdomains=");
		localStringBuilder.append(this.mSearchAllSubdomains);
		localStringBuilder.append(", mCrawlOutsideStartFolder=");
		localStringBuilder.append(this.mCrawlOutsideStartFolder);
		localStringBuilder.append(", mRawInternalString=");
		localStringBuilder.append(separator);
		localStringBuilder.append(this.mRawInternalString);
		localStringBuilder.append(separator);
		localStringBuilder.append(", mInternalRegexes=");
		for (Iterator localIterator = this.mInternalRegexes.iterator(); localIterator.hasNext();)
		{
			String rule = (String)localIterator.next();
			localStringBuilder.append(separator);
			localStringBuilder.append(rule);
		}
		localStringBuilder.append("]");
		
		return localStringBuilder.toString();
	}
}
