/*
 * Answers robots queries per site and caches a checker for each site under a protocol, host and
 * port key. A query is answered at once when robots are ignored, when an enabled override exists
 * for the URL, or when the checker is already cached. Otherwise it waits in a pending list while
 * one download per key runs on a worker pool. When handle(DownloadResult) receives that download,
 * the checker is cached and every waiting query for the key is answered in arrival order.
 */
package seo.spider.robots;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.RobotsOverride;
import seo.spider.config.SpiderConfig;

import uk.co.mivotor.utils.threading.NamedThreadFactory;
import uk.co.mivotor.utils.urlutil.URLFactory;

/**
 * cache and pending are plain HashMaps with no locking; RobotsFactory sends both handle methods
 * through one single-thread executor.
 */
public class RobotsManager implements QueryHandler, ResultHandler {
  private static final Logger logger =
      LogManager.getLogger(RobotsManager.class.getName());

  private SpiderConfig config;
  private ResultHandler resultHandler;
  /**
   * Download tasks run here, apart from the thread that calls handle, so handle returns without
   * waiting for a fetch.
   */
  private ExecutorService executor;

  /**
   * Maps a cache key to its RobotsChecker; nothing here removes entries, so a site's rules stay as
   * first downloaded for the manager's lifetime.
   */
  private Map cache;
  /**
   * Maps a cache key to the list of queries waiting for that key's download; a key is present from
   * its first queued query until the result arrives.
   */
  private Map pending;

  RobotsManager(SpiderConfig config) {
    this.config = config;
    resultHandler = null;
    executor = Executors
        .newCachedThreadPool(new NamedThreadFactory("RobotsWorker"));
    cache = new HashMap();
    pending = new HashMap();
  }

  /**
   * Must be set before the first download is queued, since each DownloadTask is given the value
   * current at that moment.
   */
  public void setResultHandler(ResultHandler handler) {
    resultHandler = handler;
  }

  /**
   * With robots ignored, the callback runs right away on the calling thread and nothing is cached
   * or queued.
   */
  public void handle(RobotsQuery query) {
    logger.debug("Received robots.txt query " + query);
    if (config.getCrawlConfig().isIgnoreRobots())
      query.getCallback()
          .onAllowed(RobotTestResult.allowed("robots.txt Ignored"));
    else
      process(query);
  }

  public void handle(DownloadResult result) {
    // A result whose key is not pending is only logged and is not cached.
    if (pending.containsKey(result.getKey())) {
      List list = (List) pending.get(result.getKey());
      pending.remove(result.getKey());

      cache.put(result.getKey(), result.getRules());
      Iterator i = list.iterator();
      while (i.hasNext())
        answerFromRules(result.getRules(), (RobotsQuery) i.next());
    } else
      logger.warn("Downloaded robots file for "
          + result.getUrl().toString() + " but didn't expect it");
  }

  /**
   * Create a cache key from the protocol, host and port.
   */
  public static String cacheKey(URL url) {
    String key = url.getProtocol() + "://" + url.getHost() + ":"
        + url.getPort();
    logger.debug("Returning key: " + key);
    return key;
  }

  private void process(RobotsQuery query) {
    try {
      URL url = URLFactory.createURL(query.getEncodedUrl());
      // Site root with the same protocol, host and port; it is the base for rule paths in
      // overrides and the location passed to the download.
      URL host = URLFactory.createURLSafeFile(url.getProtocol(),
          url.getHost(), url.getPort(), "");

      String key = cacheKey(url);

      Optional custom = config.getCustomRobotsConfig().getRobotsOverride(url);
      // An enabled override beats the cache and is parsed afresh for each query without being
      // cached.
      if (custom.isPresent() && ((RobotsOverride) custom.get()).isOverrideEnabled()) {
        logger.debug("Override robots, using user defined string");
        RobotsChecker rules = RobotsCheckerFactory.fromContent(
            ((RobotsOverride) custom.get()).getCustomRobots(), host,
            config.getPersistableState().mUserAgentConfig);

        answerFromRules(rules, query);
      } else if (cache.containsKey(key)) {
        logger.debug("Already have robots.txt cached for " + key);
        answerFromRules((RobotsChecker) cache.get(key), query);

      } else {
        logger.debug("Queuing query for " + key);
        queueDownload(key, query, host);
      }
    } catch (MalformedURLException e) {
      logger.warn(
          "Could not create a valid url from " + query.getEncodedUrl()
              + " reason: " + e.toString());
      RobotTestResult result = RobotTestResult.allowed("", "", 0);
      deliver(result, query.getCallback());
    }
  }

  private void queueDownload(String key, RobotsQuery query, URL file) {
    // Only the first query for a key starts a download; later ones join its list and are answered
    // together when the result arrives.
    if (pending.containsKey(key)) {
      logger.debug("Download for this in progress, adding to the list");
      List list = (List) pending.get(key);
      list.add(query);
    } else {
      logger.debug("Starting a fresh download");
      List list = new ArrayList();
      list.add(query);
      pending.put(key, list);

      // The key travels with the task so the returned result can be matched to this pending list.
      DownloadTask task = new DownloadTask(config, resultHandler, file,
          key);
      executor.execute(task);
    }
  }

  private void answerFromRules(RobotsChecker rules, RobotsQuery query) {
    RobotTestResult result = rules
        .check(query.getEncodedUrl(), query.isForceUglyUrl());
    deliver(result, query.getCallback());
  }

  private void deliver(RobotTestResult result, RobotsCallback cb) {
    if (result.isAllowed())
      cb.onAllowed(result);
    else
      cb.onDisallowed(result);
  }

}
