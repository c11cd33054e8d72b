/*
 * Supplies InternalURLDisplayStrategy instances built from one SpiderConfig. Each call to create
 * returns a new strategy that shares that config.
 */
package seo.spider.seoelements;

import seo.spider.config.SpiderConfig;
import seo.spider.display.DisplayStrategy;
import seo.spider.display.InternalURLDisplayStrategy;

class FilterConfigSource implements ListFactory {
    final SpiderConfig config;

    FilterConfigSource(SpiderConfig config) {
        this.config = config;
    }

    @Override
    public DisplayStrategy create() {
        return new InternalURLDisplayStrategy(config);
    }
}
