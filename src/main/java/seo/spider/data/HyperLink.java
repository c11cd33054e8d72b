/*
 * Records one link: source, destination, link text, alt text and a follow flag. The public
 * constructor starts the alt text empty and the flag true. Both texts can then be grown with the
 * append methods and the flag changed with setFollow, while source and destination change only
 * through applyEncoding.
 */
package seo.spider.data;

import java.io.Serializable;

import seo.spider.intern.StringPool;
import uk.co.mivotor.utils.urlutil.DisplayURL;

public class HyperLink implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String source;

	private String destination;

	private String linkText;

	private String altText;

	private boolean follow;

    public HyperLink(String pSource, String pDestination, String pLinkText)
    {
    	// Empty alt text rather than null, so a first appendAltText yields just the appended text.
    	this(pSource, pDestination, pLinkText, "", true);
    }
    
    private HyperLink(String pSource, String pDestination, String pLinkText, String pAltText, boolean pFollow)
    {
    	this.source = pSource;
        this.destination = pDestination;
        this.linkText = pLinkText;
        this.altText = pAltText;
        this.follow = pFollow;
    }

    public String getDisplaySource()
    {
        return DisplayURL.makeDisplayUrl(source);
    }

    public String getDisplayDestination()
    {
        return DisplayURL.makeDisplayUrl(destination);
    }

    public String getSource()
    {
        return source;
    }

    public String getDestination()
    {
        return destination;
    }

    public String getLinkText()
    {
        return linkText;
    }

    public void appendLinkText(String pLinkText)
    {
        // Plain concatenation: Read plus " more" gives Read more, and a null on either side is
        // written as the text null.
        this.linkText = this.linkText + pLinkText;
    }

    public void appendAltText(String pAltText)
    {
        this.altText = this.altText + pAltText;
    }

    public String getAltText()
    {
        return altText;
    }

    public void setFollow(final boolean follow)
    {
        this.follow = follow;
    }

    public boolean isFollow()
    {
        return follow;
    }

	/**
	 * Passes all four strings through the pool; the follow flag is left unchanged.
	 */
	public void applyEncoding(final StringPool pStringPool)
	{
		source = pStringPool.intern(source);
		destination = pStringPool.intern(destination);
		linkText = pStringPool.intern(linkText);
		altText = pStringPool.intern(altText);
	}

	@Override
	public String toString()
	{
		return "HyperLink [mEncodedSource=" + source + ", mEncodedDestination=" + destination +
		       ", mDisplaySource=" + getDisplaySource() + ", mDisplayDestination=" + getDisplayDestination() +
		       ", linkText=" + linkText + ", altText=" + altText + ", follow=" + follow + "]";
	}
}
