/*
 * Immutable request to test one URL against robots rules, holding the encoded URL, whether to
 * force the escaped-fragment form, and the callback that receives the verdict.
 */
package seo.spider.robots;

public class RobotsQuery {
  private final String encodedUrl;
  private final boolean forceUglyUrl;
  private final RobotsCallback callback;

  public RobotsQuery(String encodedUrl, boolean forceUglyUrl,
      RobotsCallback callback) {
    this.encodedUrl = encodedUrl;
    this.forceUglyUrl = forceUglyUrl;
    this.callback = callback;
  }

  public String getEncodedUrl() {
    return encodedUrl;
  }

  public boolean isForceUglyUrl() {
    return forceUglyUrl;
  }

  public RobotsCallback getCallback() {
    return callback;
  }

  public String toString() {
    return "RobotsFileQuery [mEncodedUrl=" + encodedUrl
        + ", mForceUglyUrl=" + forceUglyUrl + "]";
  }
}
