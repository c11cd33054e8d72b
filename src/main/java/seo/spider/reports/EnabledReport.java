/*
 * A ReportBase whose isEnabled always answers true; title and short name pass through unchanged.
 */
package seo.spider.reports;

public class EnabledReport extends ReportBase {

  public EnabledReport(final String title, final String shortName) {
    super(title, shortName);
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
