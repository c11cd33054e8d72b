/*
 * Holds a source, destination and alt text triple, with the alt text stored exactly as passed,
 * null included. Display forms of the two addresses are computed on each call, and applyEncoding
 * swaps all three fields for the pool's returned strings.
 */
package seo.spider.data;

import java.io.Serializable;

import seo.spider.intern.StringPool;
import uk.co.mivotor.utils.urlutil.DisplayURL;

public class Image implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String source;

	private String destination;

	private String altText;

	public Image (String pSource, String pDestination, String pAltText)
	{
		this.source = pSource;
		this.destination = pDestination;
		this.altText = pAltText;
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

	public String getAltText()
	{
		return altText;
	}

	public void applyEncoding(final StringPool pStringPool)
	{
		source = pStringPool.intern(source);
		destination = pStringPool.intern(destination);
		altText = pStringPool.intern(altText);
	}

	@Override
	public String toString()
	{
		// The display values here are recomputed each time, not stored fields.
		return "Image [mEncodedSource=" + source + ", mEncodedDestination=" + destination + ", mDisplaySource="
				+ getDisplaySource() + ", mDisplayDestination=" + getDisplayDestination() + ", altText=" + altText
				+ "]";
	}
}
