/*
 * Opens a connection for a robots file and follows redirects itself, one URL at a time. It stops
 * on a 2xx response, a non-redirect status, a redirect without Location, a URL already visited, or
 * the redirect limit. Afterwards connection refers to the last URL opened, and found is true only
 * if a 2xx response was reached. RobotsParser.download reads the body only when isFound is true.
 */
package seo.spider.robots;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.http.HttpConnector;

class RobotsConnection {
  private HttpURLConnection connection;
  private final SpiderConfig config;
  /**
   * Set only by a 2xx status; stays false for other statuses, for redirect cycles and for a
   * redirect without Location.
   */
  private boolean found;

  private static final Logger logger =
      LogManager.getLogger(RobotsConnection.class.getName());

  RobotsConnection(URL url, SpiderConfig config) throws IOException {
    connection = HttpConnector.openConnection(url, config);
    this.config = config;
    found = false;

    followRedirects();
  }

  public boolean isFound() {
    return found;
  }

  public HttpURLConnection getConnection() {
    return connection;
  }

  /**
   * Lets IOExceptions from getResponseCode or openConnection leave without a throws clause; they
   * pass out through the constructor.
   */
  @SneakyThrows
  private void followRedirects() {
    boolean redirecting = true;
    Set uniqueLocations = new HashSet();
    do {

      String location = connection.getURL().toString();
      // A URL seen before means the redirects loop back, and stopping here leaves found false.
      if (!uniqueLocations.add(location)) {
        logger.info("Infinite loop detected");
        break;
      }

      // getResponseCode sends the request, so each pass performs one HTTP exchange for the current
      // URL.
      int code = connection.getResponseCode();
      int responseClass = ResponseCodeUtils.getStatusClass(code);
      switch (responseClass) {
        case 2 :
          redirecting = false;
          found = true;
          break;
        case 3 :
          String redirectLocation = connection.getHeaderField("Location");
          // A 3xx with no usable Location cannot be followed, so the loop ends with found false.
          if (redirectLocation != null && !redirectLocation.isEmpty()) {
            // relative locations are resolved against the current url
            URL url = new URL(connection.getURL(), redirectLocation);
            logger.info(connection.getURL() + " redirects to " + url);
            // Only the newest connection is kept, so the previous one is released before the field
            // is replaced.
            connection.disconnect();
            connection = HttpConnector.openConnection(url, config);
          } else {
            logger.info(connection.getURL()
                + " tried to redirect, but Location header wasn't set");
            redirecting = false;
          }
          break;
        // Any status class other than 2 or 3 ends the search with found false and is only logged.
        default :
          redirecting = false;
          String msg = connection.getResponseMessage();
          logger.info("No robots file at '" + connection.getURL()
              + "', got response code: " + code + " " + msg);
      }
    } while (redirecting && uniqueLocations.size() <= 5);

    // Six entries means the loop ran up to its limit of six URLs.
    if (uniqueLocations.size() == 6)
      logger.info("Too many redirects");
  }

}
