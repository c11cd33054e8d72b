/*
 * Runs a robots file download inside SslRetryFetcher: performRequest calls RobotsParser.download
 * for robotsUrl and keeps the result. getResponse stays null until a request has completed, so
 * callers read it after fetch.
 */
package seo.spider.robots;

import java.net.URL;

import seo.spider.config.SpiderConfig;
import seo.spider.http.SslRetryFetcher;

public class RobotsFetchTask extends SslRetryFetcher {
  private String robotsText;
  private URL robotsUrl;
  private SpiderConfig config;
  private RobotsFetchResult response;

  public RobotsFetchTask(String robotsText, URL robotsUrl,
      SpiderConfig config) {
    this.robotsText = robotsText;
    this.robotsUrl = robotsUrl;
    this.config = config;
  }

  @Override
  protected void performRequest() {
    response = RobotsParser.download(robotsText, robotsUrl, config);
  }

  public RobotsFetchResult getResponse() {
    return response;
  }

}
