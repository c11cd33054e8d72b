/*
 * Entry point for robots queries, implemented both by the manager that answers them and by the
 * asynchronous wrapper.
 */
package seo.spider.robots;

public interface QueryHandler {
  public void handle(RobotsQuery query);
}
