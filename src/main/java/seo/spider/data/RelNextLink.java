package seo.spider.data;

import java.util.Objects;

import uk.co.mivotor.utils.urlutil.DisplayURL;

/**
 * Basically a hyperlink but with specific mEncodedSource and
 * mEncodedDestination values
 */
public class RelNextLink
{
  /** the source page */
  private final String encodedSource;
  /** the destination page */
  private final String encodedDestination;

  public RelNextLink(String source, String destination)
  {
    // Fails with NullPointerException at construction, so neither getter ever returns null. The
    // source has no getter and shows only through getDisplaySource and toString.
    encodedSource = Objects.requireNonNull(source);
    encodedDestination = Objects.requireNonNull(destination);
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
   * Return the encoded destination URL
   * 
   * @return String
   */
  public String getEncodedDestination()
  {
    return encodedDestination;
  }

  @Override
  public String toString()
  {
    return "RelNextLink [mEncodedSource=" + encodedSource
        + ", mEncodedDestination=" + encodedDestination + ", mDisplaySource="
        + getDisplaySource() + ", mDisplayDestination="
        + getDisplayDestination() + "]";
  }

}
