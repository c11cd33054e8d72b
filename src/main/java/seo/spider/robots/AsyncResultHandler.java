/*
 * Defers each download result: handle wraps it in a ResultTask for the executor and returns at
 * once, and the wrapped handler processes it when the task runs.
 */
package seo.spider.robots;

import java.util.concurrent.ExecutorService;

public class AsyncResultHandler implements ResultHandler {
  private ResultHandler handler;
  private ExecutorService executor;

  public AsyncResultHandler(ResultHandler handler, ExecutorService executor) {
    this.handler = handler;
    this.executor = executor;
  }

  public void handle(DownloadResult result) {
    ResultTask task = new ResultTask(handler, result);
    executor.execute(task);
  }

}
