/*
 * Receives finished downloads, the return-path counterpart of QueryHandler, implemented by the
 * manager and its asynchronous wrapper.
 */
package seo.spider.robots;

public interface ResultHandler {

  public void handle(DownloadResult result);

}
