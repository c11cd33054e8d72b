/*
 * Runnable that binds one download result to one handler, so an executor can deliver it later on
 * its own thread.
 */
package seo.spider.robots;

public class ResultTask implements Runnable {

  private ResultHandler handler;
  private DownloadResult result;

  public ResultTask(ResultHandler handler, DownloadResult result) {
    this.handler = handler;
    this.result = result;
  }

  public void run() {
    handler.handle(result);
  }

}
