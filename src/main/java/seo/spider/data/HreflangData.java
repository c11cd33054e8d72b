/*
 * Collects hreflang entries in two lists, one for those added as HTML and one for those added as
 * HTTP. Each list stays null until its first add. Every reader checks for that and hands back a
 * shared read-only empty list instead.
 */
package seo.spider.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import seo.spider.intern.StringPool;

public class HreflangData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ArrayList mHtml = null;
	private ArrayList mHttp = null;

	public void addHtmlHreflang(final Hreflang pHreflang)
	{
		ensureHtmlList();
		mHtml.add(pHreflang);
	}

	public List getHtmlHreflangs()
	{
		if (mHtml == null)
		{
			return emptyList();
		}
		// A read-only view, not a copy, so it shows entries added later.
		return Collections.unmodifiableList(mHtml);
	}

	public void addHttpHreflang(final Hreflang pHreflang)
	{
		ensureHttpList();
		mHttp.add(pHreflang);
	}

	public List getHttpHreflangs()
	{
		if (mHttp == null)
		{
			return emptyList();
		}
		return Collections.unmodifiableList(mHttp);
	}

	public List getAllHreflangs()
	{
		// Unlike the per-source getters, this is a fresh snapshot, with HTML entries first and
		// then HTTP.
		final List hreflangs = new ArrayList();
		hreflangs.addAll(getHtmlHreflangs());
		hreflangs.addAll(getHttpHreflangs());
		return Collections.unmodifiableList(hreflangs);
	}

	public void applyEncoding(final StringPool pStringPool)
	{
		if(mHtml != null)
		{
			// The cast is needed because the list is raw; a null list leaves nothing to pass
			// through the pool.
			mHtml.forEach((Consumer<Hreflang>) pHreflang -> pHreflang.applyEncoding(pStringPool));
		}
	}

	public static List emptyList()
	{
		return Collections.unmodifiableList(Collections.emptyList());
	}

	private void ensureHtmlList()
	{
		if (mHtml == null)
		{
			mHtml = new ArrayList();
		}
	}

	private void ensureHttpList()
	{
		if (mHttp == null)
		{
			mHttp = new ArrayList();
		}
	}

	@Override
	public String toString()
	{
		return "HreflangData [mHtml=" + mHtml + ", mHttp=" + mHttp + "]";
	}
}
