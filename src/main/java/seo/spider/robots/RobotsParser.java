/*
 * Downloads robots files and parses them into per-agent rule groups. fetchResponse builds the
 * site's /robots.txt URL and downloads it through RobotsFetchTask. Any exception becomes a result
 * with status 0 and an empty body, and non-2xx responses also come back with an empty body. An
 * empty body parses to no groups, so every URL is later allowed. parseLines groups consecutive
 * User-Agent lines and adds each Allow or Disallow to every agent in the current group; findRules
 * then looks a group up by name.
 */
package seo.spider.robots;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.http.ContentDecoder;
import seo.spider.normalize.UrlNormalizer;

import uk.co.mivotor.utils.urlutil.URLFactory;

public final class RobotsParser {
  private static final Logger logger =
      LogManager.getLogger(RobotsParser.class.getName());

  private URL siteUrl;
  /**
   * One UserAgentRules per distinct agent name, compared ignoring case, in order of first
   * appearance.
   */
  private List rules;

  private RobotsParser(String contents, URL siteUrl) {
    rules = new LinkedList();
    this.siteUrl = siteUrl;
    parseLines(contents);
  }

  public static RobotsParser forUrl(URL url, SpiderConfig config) {
    RobotsFetchResult result = fetchResponse(url, config);
    URL siteURL = null;

    try {
      siteURL = URLFactory.createURLSafeFile(url.getProtocol(), url.getHost(),
          url.getPort(), "");
      UrlNormalizer.requireHost(siteURL);
    } catch (MalformedURLException e) {
      logger.warn("Malformed URL " + siteURL);
    }

    RobotsParser parser = new RobotsParser(result.getBody(), siteURL);
    return parser;
  }

  /* Download the Robots.txt response, handle any errors */
  public static RobotsFetchResult fetchResponse(URL url, SpiderConfig config) {
    RobotsFetchResult result = null;
    URL robotsUrl = null;
    // Stays empty until the robots URL is built, so failure messages can tell whether it got that
    // far.
    String robotsLocation = "";
    try {
      URL siteURL = URLFactory.createURLSafeFile(url.getProtocol(),
          url.getHost(), url.getPort(), "");

      robotsUrl = URLFactory.createURLSafeFile(url.getProtocol(), url.getHost(),
          url.getPort(), "/robots.txt");
      UrlNormalizer.requireHost(url);
      UrlNormalizer.requireHost(robotsUrl);
      UrlNormalizer.requireHost(siteURL);

      robotsLocation = robotsUrl.toString();
      RobotsFetchTask task = new RobotsFetchTask(robotsLocation, robotsUrl,
          config);
      // The path and query of url are dropped; only its protocol, host and port reach the robots
      // URL.
      task.fetch(robotsLocation);
      result = task.getResponse();
    } catch (MalformedURLException e) {
      logger.warn(
          "Malformed URL " + describeFailure(url, robotsLocation, e));
      result =
          new RobotsFetchResult(0, "Malformed URL: " + url.toString(), "");
    } catch (ConnectException e) {
      logger.warn(
          "Connection Exception " + describeFailure(url, robotsLocation, e));
      result = new RobotsFetchResult(0,
          "Connection Exception getting " + url.toString(), "");
    } catch (UnknownHostException e) {
      logger.warn(
          "DNS resolution failed " + describeFailure(url, robotsLocation, e));
      result = new RobotsFetchResult(0, "DNS resolution failed", "");
    } catch (IOException e) {
      logger.info("No robots file at '" + robotsLocation + "'");
      result = new RobotsFetchResult(0,
          "No robots file at '" + robotsLocation + "'", "");
    } catch (Exception e) {
      logger.warn(
          "Exception " + describeFailure(url, robotsLocation, e), e);
      result = new RobotsFetchResult(0,
          "Exception " + describeFailure(url, robotsLocation, e), "");
    }

    return result;
  }

  /**
   * SneakyThrows lets IOExceptions from RobotsConnection or the response calls leave this method
   * undeclared, for the caller to handle.
   */
  @SneakyThrows
  public static RobotsFetchResult download(String location, URL robotsUrl,
      SpiderConfig config) {
    String contents = "";
    RobotsConnection conn = new RobotsConnection(robotsUrl, config);
    HttpURLConnection connection = conn.getConnection();
    // Non-2xx responses, including redirect chains that stopped early, keep an empty body, which
    // parses to no groups.
    if (conn.isFound())
      contents = readBody(connection);

    // The code and message come from the final connection after redirects.
    return new RobotsFetchResult(connection.getResponseCode(),
        connection.getResponseMessage(), contents);
  }

  /** Read robots.txt content and decode it */
  @SneakyThrows
  private static String readBody(HttpURLConnection connection) {
    // A missing Content-Type becomes an empty string before decoding.
    String contentType = connection.getContentType() != null
        ? connection.getContentType() : "";
    String contentEncoding = connection.getContentEncoding();
    String responseUrl = connection.getURL().toString();
    String decoded = ContentDecoder.readBody(connection.getInputStream(), 0,
        contentType, contentEncoding, responseUrl);
    logger.info("Downloaded robots file '"
        + connection.getURL().toString() + "'");
    return decoded;
  }

  private static String describeFailure(URL url, String location,
      Exception e) {
    String message = "when trying to get robots file for " + url.toString();

    // location is empty when the failure came before the robots URL string was built, so it is
    // left out of the message.
    if (!location.isEmpty())
      message = message + " location " + location;

    return message + " " + e.toString();
  }

  public static RobotsParser parse(String contents, URL siteUrl) {
    return new RobotsParser(contents, siteUrl);
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    for (Iterator i = rules.iterator(); i.hasNext();) {
      UserAgentRules rules = (UserAgentRules) i.next();
      builder.append(rules.toString());
    }

    return builder.toString();
  }

  /**
   * Splits a line at its first colon into a name and a value, removing any '#' comment and
   * surrounding spaces. It returns null for lines starting with '#' and for lines with no colon.
   * Example: 'Disallow: /tmp # old' gives name 'Disallow' and value '/tmp'. A value that contains
   * colons keeps everything after the first one.
   */
  public static RobotsField parseLine(String text) {
    String name = null;
    String value = null;
    RobotsField field = null;

    int colonPosition = text.indexOf(":");
    logger.debug("Line='" + text + "' colonPosition:" + colonPosition
        + ", length: " + text.length());

    // Only a '#' in the very first column marks a whole line as a comment.
    if (!isComment(text) && colonPosition != -1) {
      name = text.substring(0, colonPosition).trim();
      logger.debug("field:" + name);

      value = text.substring(colonPosition + 1, text.length());
      logger.debug("value with comments:" + value);

      // inline comments
      value = stripComment(value);

      value = value.trim();
      logger.debug("value minus comments: '" + value + "'");

      field = new RobotsField(name, value);
    }
    return field;
  }

  private static boolean isComment(String line) {
    return line.startsWith("#");
  }

  private static String stripComment(String text) {
    // Drops everything from the first '#' onward, so a '#' inside a path value also cuts the value
    // at that point.
    return text.replaceFirst("#.*", "");
  }

  /**
   * Example: 'User-agent: a', 'User-agent: b', 'Disallow: /x', 'User-agent: c', 'Allow: /y' gives
   * a and b the Disallow and gives c only the Allow. A name seen again reuses its existing
   * UserAgentRules, so lines from both of its groups accumulate there.
   */
  private void parseLines(String buffer) {
    // lineNumber counts every split line, blank and ignored ones included, so it matches the line
    // number in the file.
    String[] lines = buffer.split("\n");
    RobotsField token;
    UserAgentRules currentRules = null;
    List<UserAgentRules> currentGroup = new LinkedList<UserAgentRules>();
    boolean lastWasAgent = false;

    int lineNumber = 1;
    for (String l : lines) {
      // strip carriage returns and line feeds
      String line = l.replaceAll("(\\r|\\n)", "");

      token = parseLine(line);

      if (token != null) {
        logger.debug("token:" + token);

        if (token.getName().equalsIgnoreCase("User-Agent")) {
          // A User-Agent line that follows any other field starts a new group; consecutive
          // User-Agent lines extend the current group.
          if (!lastWasAgent)
            currentGroup.clear();
          currentRules = getOrAddRules(token.getValue());
          // Guards against the same agent appearing twice in one group, which would add its rules
          // twice.
          if (!currentGroup.contains(currentRules))
            currentGroup.add(currentRules);
        } else if (token.getName().equalsIgnoreCase("Disallow")
            && token.getValue().length() > 0 && currentRules != null) {
          for (UserAgentRules r : currentGroup)
            r.addDisallow(token.getValue(), lineNumber);
        } else if (token.getName().equalsIgnoreCase("Allow")
            && token.getValue().length() > 0 && currentRules != null) {
          for (UserAgentRules r : currentGroup)
            r.addAllow(token.getValue(), lineNumber);
        }
        // Any parsed field, including unhandled ones such as Sitemap, ends a run of User-Agent
        // lines; comment and blank lines give no token and leave the flag unchanged.
        lastWasAgent = token.getName().equalsIgnoreCase("User-Agent");

      } else {
        logger.debug("Parsing robots file for '" + siteUrl + "'"
            + ", ignoring line no='" + lineNumber + "' contents='" + line
            + "'");
      }

      lineNumber++;
    }

    logger.debug("Completed parsing robots file");
  }

  private UserAgentRules getOrAddRules(String userAgent) {
    UserAgentRules rules = findRules(userAgent);

    if (rules == null) {
      rules = new UserAgentRules(userAgent, siteUrl);
      this.rules.add(rules);
    }
    return rules;
  }

  /**
   * Exact name match ignoring case, with no prefix or wildcard matching; returns null when no
   * group has that name. Because getOrAddRules never adds a second group for a name, the first hit
   * is the only one.
   */
  public UserAgentRules findRules(String userAgent) {
    UserAgentRules rules = null;

    Iterator i = this.rules.iterator();
    while (i.hasNext()) {
      UserAgentRules val = (UserAgentRules) i.next();

      if (userAgent.equalsIgnoreCase(val.getUserAgent())) {
        rules = val;
        break;
      }
    }
    return rules;
  }
}
