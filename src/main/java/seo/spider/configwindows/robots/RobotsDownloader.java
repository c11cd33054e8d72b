/*
 * Static helpers for the robots dialog: building buttons, reducing a typed URL to its site root,
 * and fetching that site's robots.txt on a background thread. Results return through two
 * callbacks. The success callback gets the file content, and the failure callback gets a
 * ready-made message.
 */
package seo.spider.configwindows.robots;

import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.swing.JButton;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.CrawlerMode;
import seo.spider.config.SpiderConfig;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.normalize.UrlRewriter;
import seo.spider.robots.RobotsFetchResult;
import seo.spider.robots.RobotsParser;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.threading.NamedThreadFactory;
import uk.co.mivotor.utils.urlutil.URLFactory;

class RobotsDownloader {

  private static final Logger logger = LogManager.getLogger(RobotsDownloader.class);

  private RobotsDownloader() {}

  static JButton createButton(String text, ActionListener listener) {
    JButton button = new JButton(text);
    button.addActionListener(listener);
    return button;
  }

  static Optional<URL> toSiteUrl(String url) {
    URL siteUrl = null;
    try {
      URL u = URLFactory.createURL(UrlRewriter.resolveLink(url, CrawlerMode.STANDARD));
      siteUrl = URLFactory.createURL(u.getProtocol(), u.getHost(), u.getPort(), "");
    } catch (MalformedURLException e) {
      logger.warn("MalformedURL trying to create a url from \"" + url + "\": " + e, e);
    }
    return Optional.ofNullable(siteUrl);
  }

  static void downloadAsync(URL siteUrl, SpiderConfig configuration, Consumer<String> successFn,
                            Consumer<String> failFn) {
    // Each call gets its own single-thread executor; calling shutdown right after submitting lets
    // the queued download finish and the thread then end.
    ExecutorService executor =
        Executors.newSingleThreadExecutor(new NamedThreadFactory("CustomRobotsDownloader"));
    executor.execute(
            () -> downloadRobots(siteUrl, configuration, successFn, failFn));
    executor.shutdown();
  }

  private static void downloadRobots(URL url, SpiderConfig configuration,
                                     Consumer<String> successFn, Consumer<String> failFn) {
    logger.info("Downloading robots for: " + url);
    RobotsFetchResult result = RobotsParser.fetchResponse(url, configuration);
    // Both callbacks run on the worker thread, so callers must move any UI work to the event
    // thread.
    if (ResponseCodeUtils.isSuccessCode(result.getStatusCode())) {
      successFn.accept(result.getContent());
    } else {
      // A status of 0 adds no code prefix: a 404 with message "Not Found" gives "404 Not Found",
      // while a status of 0 leaves only the message.
      String code = result.getStatusCode() == 0 ? "" : Integer.toString(result.getStatusCode()) + " ";
      String msg = code + result.getStatusMessage();
      failFn.accept(UiStrings.getCustomRobotsErrorDialogDownloadFailed(url.toString(), msg));
    }
  }
}
