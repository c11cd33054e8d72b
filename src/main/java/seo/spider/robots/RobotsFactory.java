/*
 * Wires one RobotsManager to a single-thread executor used both for incoming queries and for
 * returned download results, so through these wrappers its handle methods run one at a time.
 * Callers get the query side.
 */
package seo.spider.robots;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import seo.spider.config.SpiderConfig;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class RobotsFactory {

  public static QueryHandler create(SpiderConfig config) {
    ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("RobotsMain"));
    RobotsManager manager = new RobotsManager(config);
    AsyncQueryHandler handler = new AsyncQueryHandler(manager, executor);
    manager.setResultHandler(new AsyncResultHandler(manager, executor));
    return handler;
  }

}
