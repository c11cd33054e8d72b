/*
 * Hands each query to the executor wrapped in a QueryTask, so handle returns at once and the
 * wrapped handler answers it later on an executor thread.
 */
package seo.spider.robots;

import java.util.concurrent.ExecutorService;

public class AsyncQueryHandler implements QueryHandler {
  private QueryHandler handler;
  ExecutorService executor;

  public AsyncQueryHandler(QueryHandler handler, ExecutorService executor) {
    this.handler = handler;
    this.executor = executor;
  }

  public void handle(RobotsQuery query) {
    QueryTask task = new QueryTask(handler, query);
    executor.execute(task);
  }

}
