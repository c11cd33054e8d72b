/*
 * Holds a name and content pair, where only the content has a setter.
 */
package seo.spider.data;

import java.io.Serializable;

import seo.spider.intern.StringPool;

public class Meta implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mName;

	private String mContent;

	public Meta(final String pName, final String pContent)
	{
		mName = pName;
		mContent = pContent;
	}

	public String getName()
	{
		return mName;
	}

	public String getContent()
	{
		return mContent;
	}

	public void setContent(final String pContent)
	{
		mContent = pContent;
	}

	public int getContentLength()
	{
		// Throws NullPointerException if the content is null; otherwise it counts UTF-16 code
		// units, so a character outside the Basic Multilingual Plane counts as two.
		return mContent.length();
	}

	public void applyEncoding(final StringPool pStringPool)
	{
		mName = pStringPool.intern(mName);
		mContent = pStringPool.intern(mContent);
	}

	@Override
	public String toString()
	{
		return "Meta [content=" + mContent + ", name=" + mName + "]";
	}
}
