/*
 * A ReportBase whose isEnabled always answers false; title and short name pass through unchanged.
 */
package seo.spider.reports;

public class DisabledReport extends ReportBase {

  public DisabledReport(final String title, final String shortName) {
    super(title, shortName);
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
