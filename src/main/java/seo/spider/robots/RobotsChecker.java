/*
 * Decides whether a URL may be crawled using a single user-agent group from a parsed robots file.
 * The constructor tries the agent names in list order and keeps the first group the parser has, so
 * the list order sets priority. check turns the URL into its escaped-fragment form before matching
 * it, and when no group was found every URL is allowed.
 */
package seo.spider.robots;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.normalize.AjaxUrls;

public class RobotsChecker {
  private static final Logger logger =
      LogManager.getLogger(RobotsChecker.class.getName());

  private final RobotsParser robots;

  private UserAgentRules rules;

  public RobotsChecker(RobotsParser robots, List agents) {
    rules = null;
    this.robots = robots;

    selectRules(agents);
  }

  public RobotTestResult check(String encodedUrl,
      boolean forceUglyUrl) {
    // Default answer, kept both when no group was selected and when the URL cannot be converted,
    // so either case lets the URL through.
    RobotTestResult result = RobotTestResult.allowed("No Matching User-Agent");
    if (rules != null) {
      try {
        // With forceUglyUrl the escaped-fragment parameter is added regardless; otherwise
        // toEscapedFragment does the conversion.
        String ugly = forceUglyUrl
            ? AjaxUrls.addEscapedFragmentParam(encodedUrl)
            : AjaxUrls.toEscapedFragment(encodedUrl);

        result = rules.checkUrl(ugly);
      } catch (MalformedURLException | URISyntaxException e) {
        logger.warn("Failed to create url for robots.txt comparison from url: "
            + encodedUrl, e);
      }
    }
    return result;
  }

  /**
   * rules is overwritten on every pass, so it ends null when no agent in the list has a group; an
   * empty list also leaves it null.
   */
  private void selectRules(List agents) {
    for (Iterator i = agents.iterator(); i.hasNext();) {
      String agent = (String) i.next();
      rules = robots.findRules(agent);
      if (rules != null)
        break;
    }
  }

}
