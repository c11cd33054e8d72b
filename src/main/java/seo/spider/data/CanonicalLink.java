package seo.spider.data;

import uk.co.mivotor.utils.urlutil.DisplayURL;

/**
 * Basically a hyperlink but with specific mEncodedSource and
 * mEncodedDestination values
 */
public class CanonicalLink
{
  /** the source page */
  private final String encodedSource;

  /** the destination page */
  private final String encodedDestination;

  /**
   * @param source
   *        - source URL
   * @param destination
   *        - destionation URL
   */
  public CanonicalLink(String source, String destination)
  {
    // Neither URL is checked for null. getCanonicalLinks only passes a non-empty header canonical,
    // but an HTML canonical is passed as it was added. Display forms are recomputed on every call
    // and not cached.
    encodedSource = source;
    encodedDestination = destination;
  }

  /**
   * Return the display source URL
   * 
   * @return String
   */
  public String getDisplaySource()
  {
    return DisplayURL.makeDisplayUrl(encodedSource);
  }

  /**
   * Return the display destination URL
   * 
   * @return String
   */
  public String getDisplayDestination()
  {
    return DisplayURL.makeDisplayUrl(encodedDestination);
  }

  /**
   * Return the encoded source URL
   * 
   * @return String
   */
  public String getSource()
  {
    return encodedSource;
  }

  /**
   * Return the encoded destination URL
   * 
   * @return String
   */
  public String getEncodedDestination()
  {
    return encodedDestination;
  }

  /**
   * The encoded destination, named as on the other link types.
   */
  public String getDestination()
  {
    return encodedDestination;
  }

  @Override
  public String toString()
  {
    // Calls DisplayURL twice on each call, so it costs more than the plain fields alone.
    return "CanonicalLink [mEncodedSource=" + encodedSource
        + ", mEncodedDestination=" + encodedDestination
        + ", mDisplaySource=" + getDisplaySource() + ", mDisplayDestination="
        + getDisplayDestination() + "]";
  }
}
