/*
 * Carries one finished robots download back to the result handler: the site URL, the cache key it
 * was queued under, and the checker built from the downloaded file.
 */
package seo.spider.robots;

import java.net.URL;

public class DownloadResult {
  private URL url;
  private String key;
  private RobotsChecker rules;

  public DownloadResult(URL url, String key, RobotsChecker rules) {
    this.url = url;
    this.key = key;
    this.rules = rules;
  }

  public URL getUrl() {
    return url;
  }

  public String getKey() {
    return key;
  }

  public RobotsChecker getRules() {
    return rules;
  }

}
