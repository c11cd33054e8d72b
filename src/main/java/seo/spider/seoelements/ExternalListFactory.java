/*
 * Supplies a new ExternalUrlDisplayStrategy on every create call, as the ListFactory for
 * ExternalTab.
 */
package seo.spider.seoelements;

import seo.spider.display.DisplayStrategy2;
import seo.spider.display.ExternalUrlDisplayStrategy;

class ExternalListFactory implements ListFactory
{
    @Override
    public DisplayStrategy2 create()
    {
        return new ExternalUrlDisplayStrategy();
    }
}
