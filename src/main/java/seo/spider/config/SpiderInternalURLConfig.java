/*
 * Stores crawl scope settings: a subdomain switch, a switch for crawling outside the start folder,
 * and a block of raw text whose non-blank lines become a list of regex strings.
 * setRawInternalString is the only method that fills that list. It keeps the raw text alongside
 * the list so the text can be shown again exactly as entered.
 */
package seo.spider.config;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SpiderInternalURLConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	private boolean mSearchAllSubdomains;
	private String mRawInternalString;
	private List mInternalRegexes;
	private boolean mCrawlOutsideStartFolder;
	/** Session switches of the include and exclude filters, set off by a fresh spider-mode start. */
	private transient boolean mIncludeEnabled;
	/**
	 * Transient like mIncludeEnabled, so both fields read back as false after deserialization;
	 * only their setters assign them.
	 */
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
	
	public void setRawInternalString(String aRawInternalString)
	{
		this.mRawInternalString = aRawInternalString;
		// The list is cleared and refilled in place, so a list reference obtained earlier from
		// getInternalRegexes shows the new rules.
		this.mInternalRegexes.clear();
		
		String[] lines;
		// Splits on \n only. trim then strips any trailing \r and spaces, and blank lines are
		// dropped, so "a\r\n  b \n\n" gives [a, b].
		int lineCount = (lines = aRawInternalString.split("\n")).length;
		for (int i = 0; i < lineCount; i++)
		{
			String line = lines[i];
			line = line.trim();
			if (line.length() > 0) {
				this.mInternalRegexes.add(line);
			}
		}
	}
	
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
		StringBuilder sb = new StringBuilder();
		sb.append("SpiderInternalURLConfig [");
		sb.append("mSearchAllSubdomains=");
		sb.append(this.mSearchAllSubdomains);
		sb.append(", mCrawlOutsideStartFolder=");
		sb.append(this.mCrawlOutsideStartFolder);
		sb.append(", mRawInternalString=");
		sb.append(separator);
		sb.append(this.mRawInternalString);
		sb.append(separator);
		sb.append(", mInternalRegexes=");
		for (Iterator iterator = this.mInternalRegexes.iterator(); iterator.hasNext();)
		{
			String rule = (String)iterator.next();
			sb.append(separator);
			sb.append(rule);
		}
		sb.append("]");
		
		return sb.toString();
	}
}
