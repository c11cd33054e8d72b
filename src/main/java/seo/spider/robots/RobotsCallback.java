/*
 * Receives the verdict for a query; the manager calls exactly one of the two methods for each
 * query it answers.
 */
package seo.spider.robots;

public interface RobotsCallback {

  void onAllowed(RobotTestResult result);

  void onDisallowed(RobotTestResult result);

}
