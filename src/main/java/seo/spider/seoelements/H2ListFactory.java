/*
 * Returns a new H2DisplayStrategy on each create call, as a ListFactory.
 */
package seo.spider.seoelements;

import seo.spider.display.DisplayStrategy2;
import seo.spider.display.H2DisplayStrategy;

class H2ListFactory implements ListFactory
{
  @Override
  public DisplayStrategy2 create() { return new H2DisplayStrategy(); }
}
