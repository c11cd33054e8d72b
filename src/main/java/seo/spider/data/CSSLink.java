/*
 * Keeps a source and destination string pair for one link; the display forms are worked out from
 * them on every call rather than stored.
 */
package seo.spider.data;

import java.io.Serializable;

import seo.spider.intern.StringPool;
import uk.co.mivotor.utils.urlutil.DisplayURL;

public class CSSLink implements Serializable
{

	private static final long serialVersionUID = 1L;
	private String mSource;

	private String mDestination;

    public CSSLink(String pSource, String pDestination)
    {
    	this.mSource = pSource;
        this.mDestination = pDestination;
    }

    public String getDisplaySource()
    {
        return DisplayURL.makeDisplayUrl(mSource);
    }

    public String getDisplayDestination()
    {
        return DisplayURL.makeDisplayUrl(mDestination);
    }

    public String getSource()
    {
        return mSource;
    }

    public String getDestination()
    {
        return mDestination;
    }

	/**
	 * Replaces both fields with whatever the pool returns for them, and later getters see those
	 * strings.
	 */
	public void applyEncoding(final StringPool pStringPool)
	{
		mSource = pStringPool.intern(mSource);
		mDestination = pStringPool.intern(mDestination);
	}

	@Override
	public String toString()
	{
		// The labels say encoded and display, but the first two values are the raw fields and the
		// last two are recomputed here.
		return "CSSLink [mEncodedSource=" + mSource + ", mEncodedDestination=" + mDestination
				+ ", mDisplaySource=" + getDisplaySource() + ", mDisplayDestination=" + getDisplayDestination() + "]";
	}
}
