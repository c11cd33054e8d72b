package seo.spider.robots;

import java.net.URL;

import seo.spider.config.SpiderConfig;

/**
 * Downloads and parses the robots.txt of one site, then hands the rules to the result handler
 * under the site's cache key.
 */
class DownloadTask implements Runnable {
  private final SpiderConfig config;
  private final ResultHandler handler;
  private final URL siteUrl;
  private final String key;

  DownloadTask(SpiderConfig config, ResultHandler handler, URL siteUrl,
      String key) {
    this.config = config;
    this.handler = handler;
    this.siteUrl = siteUrl;
    this.key = key;
  }

  public void run() {
    RobotsChecker rules = RobotsCheckerFactory.fromUrl(siteUrl, config);
    handler.handle(new DownloadResult(siteUrl, key, rules));
  }
}
