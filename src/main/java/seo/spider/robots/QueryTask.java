/*
 * Runnable that binds one query to one handler, so an executor can make the handle call later on
 * its own thread.
 */
package seo.spider.robots;

public class QueryTask implements Runnable {
  private final QueryHandler handler;
  private final RobotsQuery query;

  public QueryTask(QueryHandler handler, RobotsQuery query) {
    this.handler = handler;
    this.query = query;
  }

  public void run() {
    handler.handle(query);
  }
}
