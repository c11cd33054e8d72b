/*
 * Keeps a refresh content string and a full URL, which is empty unless given or set later.
 */
package seo.spider.data;

import java.io.Serializable;

import seo.spider.intern.StringPool;

public class MetaRefresh implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mContent;

	private String mFullUrl;

	public MetaRefresh(final String pContent)
	{
		this(pContent, "");
	}
	
	public MetaRefresh(final String pContent, final String pFullUrl)
	{
		this.mContent = pContent;
		this.mFullUrl = pFullUrl;
	}

	public String getRedirectUrl()
	{
		String url = "";
		// The search ignores case, but the cut uses the original text. For 0;URL='/next', url= is
		// found at 2 and the cut starts at 6; then one leading and one trailing single quote are
		// stripped to give /next. No url=, or nothing after it, gives an empty string.
		final int iPos = mContent.toLowerCase().indexOf("url=");
		final int iLen = iPos + "url=".length();
		if (iPos != -1 && iLen < mContent.length())
		{
			url = mContent.substring(iLen);
			url = url.replaceAll("^'", "");
			url = url.replaceAll("'$", "");
		}
		return url;
	}
	
	public void setFullUrl(String pFullUrl)
	{
		this.mFullUrl = pFullUrl;
	}

	public String getFullUrl()
	{
		return mFullUrl;
	}
	
	public String getContent()
	{
		return mContent;
	}

	public void applyEncoding(final StringPool pStringPool)
	{
		mContent = pStringPool.intern(mContent);
		mFullUrl = pStringPool.intern(mFullUrl);
	}

	@Override
	public String toString()
	{
		return "MetaRefresh [mContent=" + mContent + ", mFullUrl=" + mFullUrl + "]";
	}
}
