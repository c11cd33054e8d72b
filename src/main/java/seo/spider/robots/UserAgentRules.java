/*
 * Holds the Allow and Disallow lines of one user-agent group and decides URLs by longest match.
 * Each path is appended to the site's base URL before it is compiled into a RobotsRuleLine, so
 * checkUrl expects an absolute URL string in that same form. The longest matching Allow and the
 * longest matching Disallow are found separately and then compared. Allow wins ties, and a URL
 * that matches neither is allowed.
 */
package seo.spider.robots;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserAgentRules {
  private static final Logger logger =
      LogManager.getLogger(UserAgentRules.class.getName());

  private String userAgent;
  /**
   * Prefixed to every rule path with no separator added, so each path relies on its own leading
   * slash.
   */
  private String baseUrl;
  private List disallows;
  private List allows;

  /**
   * @param userAgent The 'user-agent:' field from robots.txt.
   * @param url The site url, used as the base for robots.txt allow and
   *        disallow paths.
   */
  public UserAgentRules(String userAgent, URL url) {
    this.userAgent = userAgent;
    baseUrl = url.toString();
    disallows = new LinkedList();
    allows = new LinkedList();

    logger.debug("'" + this.userAgent + "'");
  }

  public String getUserAgent() {
    return userAgent;
  }

  public void addDisallow(String regex, int lineNumber) {
    logger.debug("Adding disallow = '" + regex + "'");
    // A Disallow of '/tmp' is stored as the base followed by '/tmp', so it is matched against full
    // URLs that begin with the site root.
    disallows.add(new RobotsRuleLine(lineNumber, baseUrl + regex));
  }

  public void addAllow(String regex, int lineNumber) {
    logger.debug("Adding allow = '" + regex + "'");
    allows.add(new RobotsRuleLine(lineNumber, baseUrl + regex));
  }

  /**
   * Returns the matching line with the longest raw text, or null when none match.
   */
  private final RobotsRuleLine findBestMatch(String url, List lines) {
    RobotsRuleLine bestMatchRule = null;
    int bestLength = 0;

    Iterator i = lines.iterator();

    while (i.hasNext()) {
      RobotsRuleLine rule = (RobotsRuleLine) i.next();
      logger.debug("Regex matching url='" + url + " with line='"
          + rule.toString() + "'");
      // The strict '>' keeps the earliest-added line among equally long matches. Length counts the
      // whole raw text, including the base URL, '*' and '$'.
      if (rule.matches(url) && rule.getRawLength() > bestLength) {
        bestMatchRule = rule;
        bestLength = rule.getRawLength();
      }
    }

    return bestMatchRule;
  }

  private String describeLine(RobotsRuleLine rule, boolean allowed) {
    String will = allowed ? "Allowed" : "Blocked";
    String action = allowed ? "Allow" : "Disallow";
    return will + " by line " + rule.getLineNumber() + ": " + action + ": "
        + rule.getRawString();
  }

  public RobotTestResult checkUrl(String url) {
    RobotsRuleLine disallowLine = findBestMatch(url, disallows);
    RobotsRuleLine allowLine = findBestMatch(url, allows);

    boolean disallowed = disallowLine != null;
    boolean allowed = allowLine != null;

    // If there's no matching pattern for allow/disallow, the rule is allowed.
    // If there's a conflict (one allow, one disallow), the longer pattern wins
    // (i.e. more specific), if they're the same, allow wins.
    if (allowed && disallowed) {
      // Both lengths include the same base, so this effectively compares path text. For '/p/a/x',
      // 'Allow: /p/a' beats 'Disallow: /p' by two characters, while 'Allow: /p' and 'Disallow: /p'
      // tie and allow wins.
      boolean allowWins = allowLine.getRawLength() >= disallowLine.getRawLength();
      allowed = allowWins;
      disallowed = !allowWins;
    }

    RobotTestResult result = null;
    if (disallowed)
      result = RobotTestResult.blocked(describeLine(disallowLine, false),
          disallowLine.getRawString(), disallowLine.getLineNumber());
    else if (allowed)
      result = RobotTestResult.allowed(describeLine(allowLine, true),
          allowLine.getRawString(), allowLine.getLineNumber());
    else
      result = RobotTestResult.allowed("Not Disallowed");
    logger.debug("url='" + url + " mUserAgent='" + userAgent + "' allowed='"
        + result.isAllowed() + "'");

    return result;
  }

  public String toString() {
    return "Robot [name = " + userAgent + ", disallows=" + disallows + "]";
  }
}
