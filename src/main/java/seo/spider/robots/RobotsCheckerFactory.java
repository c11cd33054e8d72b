/*
 * Builds RobotsChecker objects either by downloading a site's robots file or from supplied text,
 * and gives both paths the same ordered agent list. The list is the configured robots user agent,
 * then GoogleBot only when that agent equals the default one, then the wildcard '*'.
 */
package seo.spider.robots;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderUserAgentConfig;
import seo.spider.util.UserAgentDefaults;

public class RobotsCheckerFactory {
  public static RobotsChecker fromUrl(URL url, SpiderConfig config) {
    RobotsParser parse = RobotsParser.forUrl(url, config);
    SpiderUserAgentConfig uaConf = config.getPersistableState().mUserAgentConfig;
    return build(parse, uaConf);
  }

  public static RobotsChecker fromContent(String content, URL host,
      SpiderUserAgentConfig uaConf) {
    RobotsParser parse = RobotsParser.parse(content, host);
    return build(parse, uaConf);
  }

  private static RobotsChecker build(RobotsParser parse,
      SpiderUserAgentConfig uaConf) {
    List agents = new LinkedList();
    agents.add(uaConf.getRobotsUserAgent());

    // Order sets priority because RobotsChecker keeps the first name that has a group: with the
    // default agent, a group named for it beats 'GoogleBot', which beats '*'.
    if (uaConf.getRobotsUserAgent().equals(UserAgentDefaults.getDefaultUserAgent()))
      agents.add("GoogleBot");

    agents.add("*");
    return new RobotsChecker(parse, agents);
  }
}
