/*
 * Returns a new H1DisplayStrategy on each create call, as a ListFactory.
 */
package seo.spider.seoelements;

import seo.spider.display.DisplayStrategy2;
import seo.spider.display.H1DisplayStrategy;

class H1ListFactory implements ListFactory
{
  @Override
  public DisplayStrategy2 create() { return new H1DisplayStrategy(); }
}
